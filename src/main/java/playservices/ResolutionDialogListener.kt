package playservices

import android.app.Activity
import android.content.DialogInterface
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.GoogleApiAvailability
import androidx.activity.result.ActivityResultLauncher as ResultLauncher

/**
 * Dismisses the dialog and launches the resolution for the error code when one is available.
 */
class ResolutionDialogListener(
    private val apiAvailability: GoogleApiAvailability,
    private val activity: Activity,
    private val playServiceRequestCode: Int,
    private val intentSender: ResultLauncher<IntentSenderRequest>,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Dismissing first closes the dialog whether or not a resolution exists.
        dialog.dismiss()
        // The second argument is taken as the error code to resolve. The PendingIntent's own
        // request code stays 0 because the result returns through the launcher. A null at any step
        // means no resolution, and nothing is launched.
        apiAvailability.getErrorResolutionPendingIntent(
            activity,
            playServiceRequestCode,
            REQUEST_CODE_UNUSED,
        )?.intentSender?.let { IntentSenderRequest.Builder(it).build() }?.let { intentSender.launch(it) }
    }

    companion object {
        private const val REQUEST_CODE_UNUSED = 0
    }
}
