package app.ui2

import androidx.fragment.app.DialogFragment

/**
 * Listener of a ConfirmDialog. A one-button dialog calls onConfirm after it has closed; a
 * two-button dialog hands itself to handleDialogAction (right button) or handleDialogCancel (left
 * button), which close it. Every member does nothing by default except those two, which close the
 * dialog and then call onConfirm or onCancel, so a listener overrides only what it reacts to.
 */
interface DialogCallback {

    /** The confirm button was tapped. */
    fun onConfirm() {
    }

    /** The dialog was cancelled: its close button, back, or the left button of two. */
    fun onCancel() {
    }

    /** The right button of a two-button dialog; closes [dialog] and confirms. */
    fun handleDialogAction(dialog: DialogFragment?) {
        dialog?.dismiss()
        onConfirm()
    }

    /** The left button of a two-button dialog; closes [dialog] and cancels. */
    fun handleDialogCancel(dialog: DialogFragment?) {
        dialog?.dismiss()
        onCancel()
    }
}
