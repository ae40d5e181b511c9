package listeners

import android.content.Intent
import app.ui2.DialogCallback
import xyz.valsazo.gptx.AppGlobals
import xyz.valsazo.gptx.mvp.login.TwitterLoginActivity

/**
 * The confirm button of the chat rooms' one-button limit dialogs (ConfirmDialog.listener).
 * Kind 1: chatting needs a verified Twitter (X) account, so "Go" opens the Twitter sign-in screen.
 * Kind 2: not enough GPTC; the button only closes the dialog (ConfirmDialog dismisses it itself).
 * Kind 4 is the text-to-image room's not-enough-GPTC dialog: the same as kind 2.
 * Kind 3 is the text-to-image room's X dialog (the input bar's send, ChatInputClickHandler): as kind 1.
 */
class DialogClickHandler(private val kind: Int) : DialogCallback {
    override fun onConfirm() {
        when (kind) {
            1, 3 -> {
                val context = AppGlobals.context
                context.startActivity(
                    Intent(context, TwitterLoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            else -> {
            }
        }
    }
}
