/*
 * When a dialog button is pressed, the dialog is dismissed and Play services is asked for a
 * resolution PendingIntent, passing requestCode in the error-code position and 0 as the request
 * code. Its IntentSender is then wrapped in a SenderRequest and launched through resultCallback.
 */
package app.play

import android.app.Activity
import android.content.DialogInterface

import com.google.android.gms.common.GoogleApiAvailability

import results.ResultLauncher
import results.SenderRequest

/** Dismisses the dialog and launches the Play services error resolution, if one exists. */
class ErrorResolutionListener(
    val availability: GoogleApiAvailability,
    val activity: Activity,
    val requestCode: Int,
    val resultCallback: ResultLauncher,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val resolution = availability.getErrorResolutionPendingIntent(activity, requestCode, 0)
        // With no resolution available, nothing is launched and the dialog simply stays closed.
        if (resolution == null) {
            return
        }
        val request = SenderRequest(resolution.intentSender, null, 0, 0)
        resultCallback.launch(request, null)
    }
}
