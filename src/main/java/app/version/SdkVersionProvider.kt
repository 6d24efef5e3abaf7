/*
 * Forwards to VersionProvider.sdkVersion() on every call; the return type is inferred from it.
 */
package app.version

import sdkversion.VersionProvider

object SdkVersionProvider {
    fun sdkVersion() = VersionProvider.sdkVersion()
}
