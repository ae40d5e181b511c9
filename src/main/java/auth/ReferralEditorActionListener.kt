/*
 * Turns keyboard submit actions on the referral-code field into a code submission.
 */
package auth

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import xyz.valsazo.gptx.mvp.login.EnterReferralCodeActivity

/** The keyboard's Done/Go key on the referral-code field submits the code. */
class ReferralEditorActionListener(val activity: EnterReferralCodeActivity) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO ||
            actionId == EditorInfo.IME_ACTION_SEND || event?.keyCode == KeyEvent.KEYCODE_ENTER
        ) {
            activity.submitInviteCode()
            // Returning true consumes the action, and Send or an Enter key event also counts; any
            // other action returns false, which leaves it to default handling.
            return true
        }
        return false
    }
}
