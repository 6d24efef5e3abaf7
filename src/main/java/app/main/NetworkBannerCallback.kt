package app.main

/**
 * Callback of the host whose network status banner a screen lets show or not.
 */
interface NetworkBannerCallback {
    /**
     * Receives whether the banner may show each time that changes.
     */
    fun onNetworkBannerEnabled(enabled: Boolean)
}
