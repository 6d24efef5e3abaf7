/*
 * Answers platform version questions from Build.VERSION. isAndroid12OrLater is true at API S, or
 * on an R preview whose codename is at least S. On first access the object reads SDK extension
 * versions when running on R or newer.
 */
package app.sdk

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object SdkVersions {
    @JvmField
    val extensionVersion: Int = 0

    val isAndroid12OrLater: Boolean
        get() {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= Build.VERSION_CODES.S) return true
            return sdkInt >= Build.VERSION_CODES.R && isCodenameAtLeast("S")
        }

    fun isCodenameAtLeast(versionCodename: String): Boolean {
        val codename = Build.VERSION.CODENAME
        // REL marks a release build, so only preview builds compare codenames.
        if (codename == "REL") return false
        val codenameVersion = codename.uppercase(Locale.ROOT)
        val targetCodenameVersion = versionCodename.uppercase(Locale.ROOT)
        return when {
            codenameVersion == "BAKLAVA" && targetCodenameVersion == "BAKLAVA" -> codenameVersion >= targetCodenameVersion
            // BAKLAVA outranks every other codename. Elsewhere plain string order applies, so T
            // counts as at least S but R does not.
            codenameVersion == "BAKLAVA" -> true
            targetCodenameVersion == "BAKLAVA" -> false
            else -> codenameVersion >= targetCodenameVersion
        }
    }

    init {
        val sdkInt = Build.VERSION.SDK_INT
        // SdkExtensions exists from R on, so each read is guarded by this check.
        if (sdkInt >= Build.VERSION_CODES.R) {
            Extensions.readVersion(Build.VERSION_CODES.R)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            Extensions.readVersion(Build.VERSION_CODES.S)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            Extensions.readVersion(Build.VERSION_CODES.TIRAMISU)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            Extensions.readVersion(1000000)
        }
    }

    object Extensions {
        @JvmStatic
        fun readVersion(extension: Int) {
            SdkExtensions.getExtensionVersion(extension)
        }
    }
}
