package app.verify

import android.text.Editable
import android.text.TextWatcher
import xyz.valsazo.gptx.mvp.cai.verify.VerifyEmailActivity

/**
 * Watches the email (field 0) or the code (field 1) input of the email verification screen: each
 * edit re-checks whether the verify control may be pressed.
 */
class VerifyEmailTextWatcher(val activity: VerifyEmailActivity, val field: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        VerifyEmailActivity.updateButtonState(activity)
    }
}
