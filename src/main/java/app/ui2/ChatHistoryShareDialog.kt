/*
 * Builds a two-option share dialog from the dialog_chat_history_share layout and binds its root
 * and both option rows into a ThreeColumnBinding. Each row gets a ShareOptionClickAction. Variant
 * 0 acts on the current message and variant 1 on the recent messages. Both read shareListener to
 * find the chat screen and the message position. CopyOrShareMenuAction sets shareListener before
 * it calls showDialog.
 */
package app.ui2

import android.widget.LinearLayout
import app.util.ViewUtils
import app.viewbinding.ThreeColumnBinding
import app.base.BaseBindingDialog
import chat.presenter.ChatMessageTarget as ShareMenuListener
import androidx.viewbinding.ViewBindings as CommonUtils
import xyz.valsazo.gptx.R

class ChatHistoryShareDialog : BaseBindingDialog<ThreeColumnBinding>() {

    var shareListener: ShareMenuListener? = null

    override fun createViewBinding(): ThreeColumnBinding {
        // Each required row is looked up by ID, and a missing one throws NullPointerException with
        // the resource name, so a layout that drops an ID fails while the dialog builds, not on a
        // later click.
        val inflate = layoutInflater.inflate(R.layout.dialog_chat_history_share, null, false)
        val lnShareCurrentMessage = CommonUtils.findChildViewById(inflate, R.id.ln_share_current_message) as LinearLayout?
        if (lnShareCurrentMessage != null) {
            val lnShareRecentMessage = CommonUtils.findChildViewById(inflate, R.id.ln_share_recent_message) as LinearLayout?
            if (lnShareRecentMessage != null) {
                return ThreeColumnBinding((inflate as LinearLayout), lnShareCurrentMessage, lnShareRecentMessage)
            } else {
                throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.ln_share_recent_message))
            }
        } else {
            throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.ln_share_current_message))
        }
    }

    override fun setupViews() {
        // Without a listener the dialog dismisses itself, because no chat screen is known to share
        // from.
        if (shareListener == null) {
            dismiss()
        }

        ViewUtils.singleClick(binding.leftColumn, ShareOptionClickAction(this, 0))
        ViewUtils.singleClick(binding.rightColumn, ShareOptionClickAction(this, 1))
    }
}
