package watcher

import android.text.Editable
import android.text.TextWatcher
import app.viewbinding.ReferralBinding2
import xyz.valsazo.gptx.mvp.login.EnterReferralCodeActivity

/**
 * Watches the referral-code field: Next (firstText) is enabled only while a code is typed, which
 * is also what submitInviteCode checks before sending.
 */
class ReferralTextWatcher(val activity: EnterReferralCodeActivity, val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        (activity.binding as ReferralBinding2).firstText.isEnabled = !s.isNullOrBlank()
    }
}
