/*
 * Handles clicks on the two text buttons of `DeleteAccountDialog`. Mode 0 only closes the dialog.
 * Any other mode closes it and opens a one-button confirmation with an alert icon. Confirming
 * calls the dialog's `callback` with an empty string, and nothing happens if that callback is
 * null.
 */
package app.ui2

import android.text.SpannableString
import android.widget.TextView
import kotlin.jvm.internal.Lambda
import app.util.ResUtils
import xyz.valsazo.gptx.R

class DeleteAccountClickHandler(val dialog: DeleteAccountDialog, val mode: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * The clicked view must be a TextView, or the cast throws. Both branches route to `onClick`,
     * which then switches on `mode` again.
     */
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> onClick(p1 as TextView)
            else -> onClick(p1 as TextView)
        }
    }

    fun onClick(view: TextView) {
        when (mode) {
            0 -> dialog.dismiss()
            else -> {
                dialog.dismiss()
                val title = dialog.getString(R.string.s_setting_delete_account)
                val message = dialog.getString(R.string.s_setting_delete_account_ask_content)
                val spannable = SpannableString(message)
                val confirmText = dialog.getString(R.string.s_confirm)
                val confirmColor = ResUtils.getColor(dialog, R.color.color_FF4665)
                // Confirming submits nothing but the request itself: the callback deletes the
                // account.
                val confirmAction = object : DialogCallback {
                    override fun onConfirm() {
                        dialog.callback?.onSubmit("")
                    }
                }
                // With `cancelText` and `closeText` null and `twoButtons` false, the confirmation
                // offers only the confirm button. Because `cancelable` is true, it can still be
                // dismissed without confirming.
                val confirmDialog = ConfirmDialog(0)
                confirmDialog.iconRes = R.drawable.ic_dialog_alert
                confirmDialog.title = title
                confirmDialog.content = spannable
                confirmDialog.confirmText = confirmText
                confirmDialog.cancelText = null
                confirmDialog.closeText = null
                confirmDialog.style = confirmColor
                confirmDialog.listener = confirmAction
                confirmDialog.cancelable = true
                confirmDialog.twoButtons = false
                // Shown on the host activity after the delete dialog has already been dismissed.
                confirmDialog.show(dialog.activity)
            }
        }
    }
}
