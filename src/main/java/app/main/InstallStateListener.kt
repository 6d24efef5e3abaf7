/*
 * Listens for in-app update progress and acts once the download has finished, choosing the action
 * by the activity's current app-visibility value.
 */
package app.main

import logging2.Logger
import pl.zalsavan.info.ui.MainActivity
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

class InstallStateListener(private val activity: MainActivity) : InstallStateUpdatedListener {

    override fun onStateUpdate(event: InstallState) {
        // Only DOWNLOADED is handled; every other status is ignored.
        if (event.installStatus() == InstallStatus.DOWNLOADED) {
            // Visible app asks through the snackbar, background app completes at once, unknown
            // visibility only logs.
            when (activity.appVisibilityObserver.visible.value) {
                true -> activity.showUpdateSnackbar()
                // Play Core's completeUpdate installs the downloaded update and restarts the app.
                false -> activity.appUpdateManagerInstance.completeUpdate()
                null -> Logger.forest.log("UpdateManager = null")
            }
        }
    }

}
