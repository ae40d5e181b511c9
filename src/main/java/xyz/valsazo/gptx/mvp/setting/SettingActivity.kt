/*
 * Builds the main settings screen: rows for sharing, community links, support, privacy, logout and
 * debug, plus the user ID and the app version. createViewBinding inflates the layout and verifies
 * every row, the status bar, the title view and both text views before it builds the binding.
 * initView first picks the system bar styling from whether the device has a navigation bar, then
 * attaches click actions, hides the debug row and fills in the texts. The version icon gets a
 * listener only in a test environment. loadData fetches nothing.
 */
package xyz.valsazo.gptx.mvp.setting

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.util.ViewUtils
import app.util.AppFlags
import com.gyf.immersionbar.ImmersionBar


import app.base.BaseActivity
import app.base.DefaultPresenter

import androidx.viewbinding.ViewBindings

import databinding.SettingBinding

import app.media.UserDataCache

import app.setting.actions.MenuLinkAction
import app.setting.actions.SettingItemAction

import actions.ActivityAction

import app.crypto2.AppRouter

import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class SettingActivity : BaseActivity() {

    override fun createPresenter(): DefaultPresenter = DefaultPresenter(this)

    // Looks up every required view; the last ID tried is reported when one is missing
    override fun createViewBinding(): SettingBinding {
        val view = layoutInflater.inflate(R.layout.activity_setting, null, false)
        // missingId moves forward before each lookup. If ln_share is absent, for example, the
        // exception names ln_share and the status bar, title and text views are never looked up.
        var missingId = R.id.iv_version
        val versionIcon = ViewBindings.findChildViewById(view, R.id.iv_version) as ImageView?
        if (versionIcon != null) {
            missingId = R.id.ln_about_us
            val aboutUs = ViewBindings.findChildViewById(view, R.id.ln_about_us) as LinearLayout?
            if (aboutUs != null) {
                missingId = R.id.ln_debug
                val debug = ViewBindings.findChildViewById(view, R.id.ln_debug) as LinearLayout?
                if (debug != null) {
                    missingId = R.id.ln_email_support
                    val emailSupport = ViewBindings.findChildViewById(view, R.id.ln_email_support) as LinearLayout?
                    if (emailSupport != null) {
                        missingId = R.id.ln_join_discord
                        val joinDiscord = ViewBindings.findChildViewById(view, R.id.ln_join_discord) as LinearLayout?
                        if (joinDiscord != null) {
                            missingId = R.id.ln_join_telegram
                            val joinTelegram =
                                ViewBindings.findChildViewById(view, R.id.ln_join_telegram) as LinearLayout?
                            if (joinTelegram != null) {
                                missingId = R.id.ln_join_twitter
                                val joinTwitter =
                                    ViewBindings.findChildViewById(view, R.id.ln_join_twitter) as LinearLayout?
                                if (joinTwitter != null) {
                                    missingId = R.id.ln_login_out
                                    val loginOut =
                                        ViewBindings.findChildViewById(view, R.id.ln_login_out) as LinearLayout?
                                    if (loginOut != null) {
                                        missingId = R.id.ln_rate
                                        // ln_rate is only checked for presence. It is not passed
                                        // to the binding, so this screen attaches no listener to
                                        // it.
                                        if ((ViewBindings.findChildViewById(view, R.id.ln_rate) as LinearLayout?) != null) {
                                            missingId = R.id.ln_security_privacy
                                            val securityPrivacy = ViewBindings.findChildViewById(
                                                view,
                                                R.id.ln_security_privacy
                                            ) as LinearLayout?
                                            if (securityPrivacy != null) {
                                                missingId = R.id.ln_share
                                                val share =
                                                    ViewBindings.findChildViewById(view, R.id.ln_share) as LinearLayout?
                                                if (share != null) {
                                                    missingId = R.id.status_view
                                                    // status_view is checked in the same way and is not
                                                    // kept in the binding.
                                                    if ((ViewBindings.findChildViewById(
                                                            view,
                                                            R.id.status_view
                                                        ) as StatusBarView?) != null
                                                    ) {
                                                        missingId = R.id.title_view
                                                        val titleView = ViewBindings.findChildViewById(
                                                            view,
                                                            R.id.title_view
                                                        ) as CommonTitleView?
                                                        if (titleView != null) {
                                                            missingId = R.id.tv_userId
                                                            val userIdText = ViewBindings.findChildViewById(
                                                                view,
                                                                R.id.tv_userId
                                                            ) as TextView?
                                                            if (userIdText != null) {
                                                                missingId = R.id.tv_version
                                                                val versionText = ViewBindings.findChildViewById(
                                                                    view,
                                                                    R.id.tv_version
                                                                ) as TextView?
                                                                if (versionText != null) {
                                                                    // The root of the layout must be a LinearLayout, or
                                                                    // this cast throws ClassCastException.
                                                                    return SettingBinding(
                                                                        view as LinearLayout, versionIcon,
                                                                        aboutUs, debug, emailSupport, joinDiscord,
                                                                        joinTelegram, joinTwitter, loginOut,
                                                                        securityPrivacy, share, titleView,
                                                                        userIdText, versionText
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package-qualified name of the view that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        @JvmField
        val ROUTER = AppRouter(20, 0)
    }

    override fun loadData() {
    }

    /** With a navigation bar: content under a transparent status bar, a dark navigation bar. */
    private fun applyDarkTheme() {
        // A transparent status bar with light icons, because statusBarDarkFont is false, plus a
        // navigation bar of color_121212. The init() call at the end of the chain is what applies
        // these settings.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false)
            .navigationBarColor(R.color.color_121212).init()
    }

    /** Without one: a status bar of [color] above the content. */
    private fun applyLightTheme(color: Int) {
        initStatusBar(color)
    }

    override fun initView() {
        // The styling depends on the device: screens with a navigation bar get the immersive
        // setup, and the rest get a plain status bar of page_bg_black.
        if (ImmersionBar.hasNavigationBar(this)) {
            applyDarkTheme()
        } else {
            applyLightTheme(R.color.page_bg_black)
        }


        (binding as SettingBinding).apply {
            titleView.setTitle(getString(R.string.s_setting_title))
            // SettingItemAction is given the row by an integer: 0 for lnDebug, 1 for
            // lnSecurityPrivacy and 2 for lnLogout.
            ViewUtils.singleClick(lnDebug, SettingItemAction(this@SettingActivity, 0))
            // These rows use shared MenuLinkAction constants instead of a per-activity action.
            ViewUtils.singleClick(lnShare, MenuLinkAction.ACTION_ONE)
            ViewUtils.singleClick(lnAboutUs, MenuLinkAction.WEBSITE)
            ViewUtils.singleClick(lnDiscord, MenuLinkAction.DISCORD)
            ViewUtils.singleClick(lnTelegram, MenuLinkAction.TELEGRAM)
            ViewUtils.singleClick(lnTwitter, MenuLinkAction.TWITTER)
            ViewUtils.singleClick(lnEmailSupport, MenuLinkAction.LOGOUT)
            ViewUtils.singleClick(lnSecurityPrivacy, SettingItemAction(this@SettingActivity, 1))
            ViewUtils.singleClick(lnLogout, SettingItemAction(this@SettingActivity, 2))
            // The debug row is hidden after its listener is attached, so the listener exists but
            // the row cannot be tapped unless something makes it visible again.
            lnDebug.visibility = View.GONE
            tvVersion.text = "v3.1.0"

            // The cached user ID is passed as the argument to the s_user_id format string.
            tvUserId.text = getString(R.string.s_user_id, UserDataCache.userHolder.getUserId())
            // ivVersion gets a click listener only in the test environment. Otherwise tapping the
            // icon does nothing.
            if (AppFlags.isTestEnv()) {
                ivVersion.setOnClickListener(ActivityAction(this@SettingActivity, 8))
            }
        }


    }

}
