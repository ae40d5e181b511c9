package app.action

import app.ui2.DialogCallback
import app.util.SystemUtils

/**
 * Answers of the dialogs the account tab shows, by [kind]. Kind 3 is the camera access-denied
 * dialog: its confirm opens the app's system settings, where the permission can be granted.
 */
class DialogAction(val target: Any?, val kind: Int) : DialogCallback {

    override fun onConfirm() {
        when (kind) {
            3 -> SystemUtils.openAppSettings()
            else -> {}
        }
    }
}
