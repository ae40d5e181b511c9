/*
 * Handles security and privacy row clicks: kinds 0 and 1 open fixed pages in the in-app web view,
 * and any other kind shows the delete-account dialog, whose callback calls deleteAccount on the
 * activity's presenter, which must be a SecurityPrivacyPresenter or the cast throws.
 */
package app.setting.actions

import android.widget.LinearLayout
import app.ui2.DialogListener
import settings.SecurityPrivacyPresenter
import app.ui2.DeleteAccountDialog
import xyz.valsazo.gptx.mvp.setting.SecurityPrivacyActivity
import xyz.valsazo.gptx.mvp.web.WebViewActivity

/**
 * Click callbacks for [SecurityPrivacyActivity]:
 *   kind 0 -> open privacy policy, kind 1 -> open terms, else -> delete account dialog
 */
class PrivacyLinkAction(private val activity: SecurityPrivacyActivity, private val kind: Int) : Function1<LinearLayout, Unit> {
    override fun invoke(v: LinearLayout) {
        when (kind) {
            0 -> WebViewActivity.open(activity, "https://app.example/privacy-policy")
            1 -> WebViewActivity.open(activity, "https://app.example/terms")
            else -> DeleteAccountDialog().also { it.show(activity); it.callback = DialogListener { (activity.presenter as SecurityPrivacyPresenter).deleteAccount() } }
        }
    }
}
