/*
 * Forwards to BuildVersionSource.buildVersion() on every call, with no caching.
 */
package app.version

object BuildVersionProvider {
    fun buildVersion(): Int = BuildVersionSource.buildVersion()
}
