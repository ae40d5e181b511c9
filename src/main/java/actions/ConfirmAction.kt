package actions

import android.content.Intent
import app.ui2.DialogCallback
import xyz.valsazo.gptx.AppGlobals
import xyz.valsazo.gptx.mvp.login.TwitterLoginActivity

/**
 * Confirm of a dialog that sends the user somewhere to lift a restriction. Kind 0: chatting needs
 * a linked Twitter (X) account, so confirm opens the Twitter sign-in screen.
 */
class ConfirmAction(private val kind: Int) : DialogCallback {
    override fun onConfirm() {
        when (kind) {
            0 -> {
                val context = AppGlobals.context
                context.startActivity(
                    Intent(context, TwitterLoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }
}
