/*
 * Part of the Gemius SDK stand-in (see com.gemius.sdk.Config): audience hits are kept in
 * sentHits instead of being sent.
 */
package com.gemius.sdk.audience

class AudienceConfig private constructor() {
    var hitCollectorHost: String? = null
    private var identifier: String? = null
    val sentHits: MutableList<Pair<BaseEvent.EventType?, Map<String, String>>> =
        java.util.Collections.synchronizedList(mutableListOf())

    fun setScriptIdentifier(scriptIdentifier: String) {
        identifier = scriptIdentifier
    }

    companion object {
        private val singleton = AudienceConfig()

        @JvmStatic
        fun getSingleton() = singleton
    }
}
