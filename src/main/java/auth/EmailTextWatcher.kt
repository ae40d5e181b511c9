package auth

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.viewbinding.FormWithTitleBinding
import xyz.valsazo.gptx.mvp.login.EmailLoginActivity

/**
 * Watches the email (field 0) or the code (field 1) input of the email login screen: each edit
 * re-checks whether Continue may be pressed, and editing the code hides the invalid-code hint.
 */
class EmailTextWatcher(val activity: EmailLoginActivity, val field: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (field == 1) {
            (activity.binding as FormWithTitleBinding).hintText.visibility = View.GONE
        }
        EmailLoginActivity.updateSubmitButtonState(activity)
    }
}
