/*
 * Part of the Gemius SDK stand-in (see com.gemius.sdk.Config).
 */
package com.gemius.sdk.audience

import android.content.Context
import com.gemius.sdk.Config

open class BaseEvent {
    enum class EventType { PARTIAL_PAGEVIEW }
}

class AudienceEvent(context: Context) : BaseEvent() {
    private var eventType: EventType? = null
    private var extraParameters: Map<String, String> = emptyMap()

    fun setEventType(type: EventType) {
        eventType = type
    }

    fun setExtraParameters(parameters: Map<String, String>) {
        extraParameters = parameters.toMap()
    }

    fun sendEvent() {
        AudienceConfig.getSingleton().sentHits.add(eventType to extraParameters)
        Config.record("audience hit $eventType $extraParameters")
    }
}
