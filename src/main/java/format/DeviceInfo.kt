/*
 * Exposes the application's is_smartphone boolean resource so callers can check the device type.
 */
package format

import android.app.Application
import javax.inject.Inject
import pl.zalsavan.info.R

class DeviceInfo @Inject constructor(application: Application) {
    private val resources = application.resources
    fun isSmartphone(): Boolean = resources.getBoolean(R.bool.is_smartphone)
}
