package auth

import android.content.Intent
import android.view.View
import app.util.SystemUtils
import app.viewbinding.ReferralBinding2
import xyz.valsazo.gptx.mvp.login.EnterReferralCodeActivity
import xyz.valsazo.gptx.mvp.login.NewUserRewardsActivity

/**
 * Clicks of the referral-code screen: 0 pastes the clipboard into the code field, 1 (Next)
 * submits the code, any other kind (Skip) goes on to the new-user rewards without a code.
 */
class ReferralClickAction(val activity: EnterReferralCodeActivity, val kind: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        val binding = activity.binding as ReferralBinding2
        when (kind) {
            0 -> {
                val text = SystemUtils.getClipboardText().trim()
                if (text.isNotEmpty()) {
                    binding.codeInput.setText(text)
                    binding.codeInput.setSelection(binding.codeInput.text?.length ?: 0)
                }
            }
            1 -> activity.submitInviteCode()
            else -> {
                SystemUtils.hideKeyboard(activity, binding.codeInput)
                activity.startActivity(Intent(activity, NewUserRewardsActivity::class.java))
                activity.finish()
            }
        }
    }
}
