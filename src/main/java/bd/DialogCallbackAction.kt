package bd

import app.ui2.DialogCallback
import app.util.SessionUtils

/**
 * Answers of confirm dialogs that need no screen, by [kind]. Kind 8 is the settings screen's
 * logout confirm: its confirm signs the user out (SessionUtils.logout opens the login screen).
 */
class DialogCallbackAction(val kind: Int) : DialogCallback {

    override fun onConfirm() {
        when (kind) {
            8 -> SessionUtils.logout()
            else -> {}
        }
    }
}
