package handlers

import android.app.Activity
import app.ui2.DialogCallback
import app.util.SystemUtils

/**
 * The confirm button of a chat room's "access denied" dialog (ConfirmDialog.listener), shown when a
 * permission (camera, photos, microphone) was refused for good. Kind 2 opens the app's details
 * screen in the system settings, where the permission can be switched on again.
 */
class SettingsDialogHandler(private val activity: Activity, private val kind: Int) : DialogCallback {
    override fun onConfirm() {
        when (kind) {
            2 -> {
                // Nothing to open for a screen that is already going away.
                if (!activity.isFinishing) {
                    SystemUtils.openAppSettings()
                }
            }
            else -> {
            }
        }
    }
}
