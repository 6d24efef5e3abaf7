package app.main

import logging2.Logger
import pl.zalsavan.info.ui.MainActivity
import updatelistener.UpdateStateListener
import updatestate.UpdateState

class AppEventListener(private val activity: MainActivity) : UpdateStateListener {

    override fun onEvent(event: UpdateState) {
        // Only status 11 is handled; every other status is ignored.
        if (event.status() == 11) {
            // Visible app asks through the snackbar, background app completes at once, unknown
            // visibility only logs.
            when (activity.appLifecycleObserver.visible.value) {
                true -> activity.showUpdateSnackbar()
                false -> activity.appUpdateManager.completeUpdate()
                null -> Logger.forest.log("UpdateManager = null")
            }
        }
    }

}
