/*
 * Shows a security and privacy screen with three rows under a title bar. Its presenter is a
 * SecurityPrivacyPresenter created with this activity, which is also its SecurityPrivacyView.
 * createViewBinding checks the three rows, the status bar and the title view before it builds the
 * binding. initView attaches a PrivacyLinkAction to each row, told apart by an index from 0 to 2.
 */
package xyz.valsazo.gptx.mvp.setting

import android.widget.LinearLayout

import app.util.ViewUtils

import app.setting.actions.PrivacyLinkAction
import settings.SecurityPrivacyPresenter
import settings.SecurityPrivacyView

import app.base.BaseActivity

import androidx.viewbinding.ViewBindings

import app.viewbinding.FourPanelBinding

import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class SecurityPrivacyActivity : BaseActivity(), SecurityPrivacyView {
    override fun createPresenter(): SecurityPrivacyPresenter = SecurityPrivacyPresenter(this)

    // Looks up every required view; the last ID tried is reported when one is missing
    override fun createViewBinding(): FourPanelBinding {
        val view = layoutInflater.inflate(R.layout.activity_security_privacy, null, false)
        // If ln_terms is absent, for example, the exception names ln_terms, because missingId was
        // set just before that lookup.
        var missingId = R.id.ln_delete_account
        val deleteAccount = ViewBindings.findChildViewById(view, R.id.ln_delete_account) as LinearLayout?
        if (deleteAccount != null) {
            missingId = R.id.ln_privacy_policy
            val privacyPolicy = ViewBindings.findChildViewById(view, R.id.ln_privacy_policy) as LinearLayout?
            if (privacyPolicy != null) {
                missingId = R.id.ln_terms
                val terms = ViewBindings.findChildViewById(view, R.id.ln_terms) as LinearLayout?
                if (terms != null) {
                    missingId = R.id.status_view
                    // status_view is only checked for presence and is not passed to the binding.
                    if ((ViewBindings.findChildViewById(view, R.id.status_view) as StatusBarView?) != null) {
                        missingId = R.id.title_view
                        val titleView = ViewBindings.findChildViewById(view, R.id.title_view) as CommonTitleView?
                        if (titleView != null) {
                            // The root of the layout must be a LinearLayout, or this cast throws.
                            return FourPanelBinding(view as LinearLayout, deleteAccount, privacyPolicy, terms, titleView)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Nothing is fetched, because every row only launches a link action.
     */
    override fun loadData() {
    }

    override fun initView() {
        (binding as FourPanelBinding).titleView.setTitle(getString(R.string.s_setting_security_privacy))
        // Indices 0, 1 and 2 go to the second, third and first panels, in that order.
        ViewUtils.singleClick((binding as FourPanelBinding).secondPanel, PrivacyLinkAction(this, 0))
        ViewUtils.singleClick((binding as FourPanelBinding).thirdPanel, PrivacyLinkAction(this, 1))
        ViewUtils.singleClick((binding as FourPanelBinding).firstPanel, PrivacyLinkAction(this, 2))
    }
}
