/*
 * Supplies the Navigator by casting the host activity.
 */
package settings

import android.app.Activity
import app.main.Navigator

/**
 * The screens' Navigator is their host activity.
 */
object NavigatorModule {
    /**
     * Throws ClassCastException if the activity does not implement Navigator.
     */
    fun get(activity: Activity): Navigator = activity as Navigator
}
