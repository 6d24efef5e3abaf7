/*
 * Sends screen views and user actions to the Gemius audience SDK as partial pageview events.
 * Construction reads the hit collector host and script identifier from string resources and writes
 * them into the shared AudienceConfig singleton, so an instance should exist before events are
 * sent. trackScreen remembers the last screen id and name and sends only when the id changes,
 * while sendUserAction sends for any non-empty name. Both paths go through sendEvent, which builds
 * an AudienceEvent carrying one SCREEN_HIT parameter, logs it and sends it.
 */
package analytics

import android.app.Application
import android.util.Log
import com.gemius.sdk.audience.AudienceConfig
import com.gemius.sdk.audience.AudienceEvent
import com.gemius.sdk.audience.BaseEvent
import pl.zalsavan.info.R
import analytics.AudienceAnalytics

class GemiusAudienceAnalytics(private val application: Application) : AudienceAnalytics {
    /**
     * Last screen id that trackScreen sent; null until the first hit, so the first call always
     * sends.
     */
    private var screenId: String? = null
    private var screenName: String? = null

    init {
        val scriptUrl = application.getString(R.string.gemius_script_url)
        val scriptIdentifier = application.getString(R.string.gemius_audience_script_identifier)

        log(
            "Initializing Gemius GemiusAudienceAnalytics\nGEMIUS_SCRIPT_URL: $scriptUrl" +
                "\nGEMIUS_SCRIPT_IDENTIFIER: $scriptIdentifier"
        )

        AudienceConfig.getSingleton().apply {
            hitCollectorHost = scriptUrl
            setScriptIdentifier(scriptIdentifier)
        }
    }

    override fun sendUserAction(actionName: String) {
        // An empty action name is dropped with no event and no log line.
        if (actionName.isNotEmpty()) {
            val params = linkedMapOf("SCREEN_HIT" to actionName)
            sendEvent(
                "Sending user action event: $actionName, extra params: $params",
                params,
                BaseEvent.EventType.PARTIAL_PAGEVIEW,
            )
        }
    }

    override fun trackScreen(
        screenName: String,
        screenId: String,
    ) {
        val screenNameChanged = screenName != this.screenName
        // Only the id decides: ("Home", "1") followed by ("Start", "1") sends nothing and keeps
        // "Home" as the stored name.
        val shouldTrackScreen = screenId != this.screenId

        if (shouldTrackScreen) {
            val params = linkedMapOf("SCREEN_HIT" to screenName)
            sendEvent(
                "Sending screen hit event: $screenName with screen id: $screenId, extra params: $params",
                params,
                BaseEvent.EventType.PARTIAL_PAGEVIEW,
            )
            // Both fields are stored only after a send, so they always describe the last screen
            // actually reported.
            this.screenId = screenId
            this.screenName = screenName
        }
    }

    private fun sendEvent(
        message: String,
        extraParameters: Map<String, String>,
        type: BaseEvent.EventType,
    ) {
        val event = AudienceEvent(application)

        event.setEventType(type)
        event.setExtraParameters(extraParameters)

        log(message)

        event.sendEvent()
    }

    private fun log(message: String) {
        // Debug output appears only when this tag is loggable at DEBUG.
        if (Log.isLoggable("GemiusAudienceAnalytics", Log.DEBUG)) {
            Log.d("GemiusAudienceAnalytics", message)
        }
    }
}
