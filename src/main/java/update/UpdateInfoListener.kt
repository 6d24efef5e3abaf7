/*
 * Decides on an app update from Play's update info. When an update is available and flexible
 * updates are allowed, it starts the flexible flow through the activity's update manager. Every
 * other state, such as no update or an update that allows only the immediate type, does nothing.
 */
package update

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import pl.zalsavan.info.ui.MainActivity

/**
 * On a fresh start: an available update is downloaded in the background (a flexible update);
 * InstallStateListener offers the restart once it is downloaded.
 */
class UpdateInfoListener(private val activity: MainActivity) : OnSuccessListener<AppUpdateInfo> {
    /**
     * Runs only when the info request succeeds; failures never reach this method.
     */
    override fun onSuccess(info: AppUpdateInfo) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        ) {
            // The Task this call returns is not observed here.
            activity.appUpdateManagerInstance.startUpdateFlow(
                info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
            )
        }
    }
}
