/*
 * Asks the user to confirm deleting the account, using a cancel button and a confirm button.
 * createViewBinding checks that btn_cancel, btn_confirm and tv_content all exist, and throws
 * naming the first one that is missing. setupViews wires both buttons to
 * DeleteAccountClickHandler, passing it this dialog.
 */
package app.ui2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseBindingDialog
import app.util.ViewUtils
import app.viewbinding.TwoTextLinearBinding
import androidx.viewbinding.ViewBindings
import xyz.valsazo.gptx.R

class DeleteAccountDialog : BaseBindingDialog<TwoTextLinearBinding?>() {
    var callback: DialogListener? = null
    override fun createViewBinding(): TwoTextLinearBinding {
        val inflate: View = layoutInflater.inflate(R.layout.dialog_delete_account, null, false)
        var missingId = R.id.btn_cancel
        val btnCancel = ViewBindings.findChildViewById(
            inflate,
            R.id.btn_cancel
        ) as TextView?
        if (btnCancel != null) {
            missingId = R.id.btn_confirm
            val btnConfirm = ViewBindings.findChildViewById(
                inflate,
                R.id.btn_confirm
            ) as TextView?
            if (btnConfirm != null) {
                missingId = R.id.tv_content
                // tv_content is only checked for presence. The binding keeps just the root and the
                // two buttons.
                if (ViewBindings.findChildViewById<View>(
                        inflate,
                        R.id.tv_content
                    ) != null
                ) {
                    return TwoTextLinearBinding(
                        inflate as LinearLayout, btnCancel, btnConfirm
                    )
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflate.resources.getResourceName(missingId)
            )
        )
    }

    override fun setupViews() {
        // callback has to be set before the dialog is shown. A dialog without a callback closes
        // itself.
        if (this.callback == null) {
            dismiss()
        }
        // textView1 gets kind 0 and textView2 gets kind 1. The handler tells the two buttons apart
        // by that number.
        ViewUtils.singleClick(binding!!.textView1, DeleteAccountClickHandler(this, 0))
        ViewUtils.singleClick(binding!!.textView2, DeleteAccountClickHandler(this, 1))
    }
}
