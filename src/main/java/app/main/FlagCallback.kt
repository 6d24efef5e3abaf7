package app.main

/**
 * Callback for a single boolean flag.
 */
interface FlagCallback {
    /**
     * Receives the flag's new value each time it changes.
     */
    fun onFlagChanged(flag: Boolean)
}
