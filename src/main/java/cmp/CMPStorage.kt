/*
 * Keeps the consent string and vendor list version in the private TC_CONFIG shared preferences.
 * Writes use apply, so they are saved asynchronously.
 */
package cmp

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

class CMPStorage(application: Application) {

    /**
     * Public so that listeners can register on these preferences directly.
     */
    val prefs: SharedPreferences = application.getSharedPreferences(
        "TC_CONFIG",
        Context.MODE_PRIVATE
    )

    fun getTcString(): String? = prefs.getString("KEY_TC_STRING", null)

    fun updateTcString(tcString: String) = prefs.edit().putString("KEY_TC_STRING", tcString).apply()

    fun updateVendorListVersion(version: Long) =
        prefs.edit().putLong("KEY_VENDOR_LIST_VERSION", version).apply()

}
