/*
 * Reads the update info from a successful Play update-info task; only the DOWNLOADED status calls
 * showUpdateSnackbar, and every other status is ignored.
 */
package main

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.InstallStatus
import pl.zalsavan.info.ui.MainActivity

/**
 * On resume: an update that finished downloading meanwhile is offered for restart.
 */
class InstallSuccessListener(private val activity: MainActivity) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) activity.showUpdateSnackbar()
    }
}
