package app.main

import logging2.Logger
import pl.zalsavan.info.ui.MainActivity
import com.google.android.play.core.install.InstallState as UpdateState
import com.google.android.play.core.install.InstallStateUpdatedListener as UpdateStateListener

class AppEventListener(private val activity: MainActivity) : UpdateStateListener {

    override fun onStateUpdate(event: UpdateState) {
        // Only status 11 is handled; every other status is ignored.
        if (event.installStatus() == 11) {
            // Visible app asks through the snackbar, background app completes at once, unknown
            // visibility only logs.
            when (activity.appVisibilityObserver.visible.value) {
                true -> activity.showUpdateSnackbar()
                false -> activity.appUpdateManagerInstance.completeUpdate()
                null -> Logger.forest.log("UpdateManager = null")
            }
        }
    }

}
