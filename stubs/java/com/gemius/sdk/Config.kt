/*
 * Stand-in for the Gemius SDK, which no package registry serves: it sends nothing and keeps what
 * the app hands it (settings, TC string, audience hits, stream events), logged under the tag
 * "GemiusStandIn", so that a run or a test can read it.
 */
package com.gemius.sdk

import android.util.Log

object Config {
    @Volatile
    private var tcString: String? = null
    @Volatile
    private var gdprApplies = false
    private var appName: String? = null
    private var appVersion: String? = null
    private var loggingEnabled = false
    private var consentSource: com.gemius.sdk.usertracking.DataProcessingConsentSource? = null

    fun setAppInfo(name: String, version: String) {
        appName = name
        appVersion = version
        record("app info $name $version")
    }

    fun setLoggingEnabled(enabled: Boolean) {
        loggingEnabled = enabled
    }

    fun isLoggingEnabled(): Boolean = loggingEnabled

    fun setDataProcessingConsentSource(source: com.gemius.sdk.usertracking.DataProcessingConsentSource) {
        consentSource = source
        record("consent source $source")
    }

    fun setTcString(tcString: String?, gdprApplies: Boolean) {
        this.tcString = tcString
        this.gdprApplies = gdprApplies
        record("TC string $tcString, GDPR applies: $gdprApplies")
    }

    fun getTcString(): String? = tcString

    internal fun record(message: String) {
        Log.i("GemiusStandIn", message)
    }
}
