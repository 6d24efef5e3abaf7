/*
 * Handles a click on a Play services error dialog by dismissing it and then starting the error's
 * resolution through the given launcher, so the outcome arrives at the launcher's registered
 * callback.
 */
package playservices

import android.app.Activity
import android.content.DialogInterface
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.GoogleApiAvailability
import androidx.activity.result.ActivityResultLauncher

/**
 * Dismisses the dialog and launches the resolution for the error code when one is available.
 */
class ResolutionDialogListener(
    private val apiAvailability: GoogleApiAvailability,
    private val activity: Activity,
    private val errorCode: Int,
    private val resolutionLauncher: ActivityResultLauncher<IntentSenderRequest>,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Returns null when the error has no resolution, and the null-checked chain then skips the
        // launch entirely.
        apiAvailability.getErrorResolutionPendingIntent(
            activity,
            errorCode,
            REQUEST_CODE_UNUSED,
        )?.intentSender?.let { IntentSenderRequest.Builder(it).build() }?.let { resolutionLauncher.launch(it) }
    }

    companion object {
        private const val REQUEST_CODE_UNUSED = 0
    }
}
