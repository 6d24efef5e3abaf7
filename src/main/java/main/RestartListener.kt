/*
 * Each click calls completeUpdate on the activity's update manager; the download state is not
 * checked here.
 */
package main

import android.view.View
import pl.zalsavan.info.ui.MainActivity

/**
 * The update snackbar's restart action: installs the downloaded update, which restarts the app.
 */
class RestartListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.appUpdateManagerInstance.completeUpdate()
    }
}
