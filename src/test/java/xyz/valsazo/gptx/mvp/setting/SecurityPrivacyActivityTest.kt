package xyz.valsazo.gptx.mvp.setting

import app.ui2.ConfirmDialog
import app.ui2.DeleteAccountDialog
import databinding.SettingBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.login.LoginActivity
import xyz.valsazo.gptx.mvp.web.WebViewActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/** Security and privacy: the policy opens in the app's web page; deleting the account signs the user out for good. */
@RunWith(GptxTestRunner::class)
class SecurityPrivacyActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun privacyPolicyOpensInTheAppsWebPage() {
        // As on a device, a screen the manifest does not declare cannot be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val settings = openSettings("reader@example.com")
        (settings.binding as SettingBinding).lnSecurityPrivacy.performClick()
        val security = AppDriver.follow(settings) as SecurityPrivacyActivity
        security.findViewById<android.view.View>(R.id.ln_privacy_policy).performClick()
        val page = AppDriver.follow(security) as WebViewActivity
        assertEquals("https://app.example/privacy-policy", shadowOf(page.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun deletedAccountLandsOnLoginAndIsGone() {
        val settings = openSettings("goodbye@example.com")
        (settings.binding as SettingBinding).lnSecurityPrivacy.performClick()
        val security = AppDriver.follow(settings) as SecurityPrivacyActivity
        security.findViewById<android.view.View>(R.id.ln_delete_account).performClick()
        AppDriver.follow(security)
        val ask = security.supportFragmentManager.fragments.filterIsInstance<DeleteAccountDialog>().single()
        ask.binding!!.textView2.performClick()
        AppDriver.follow(security)
        security.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single().binding.okButton.performClick()

        assertTrue(AppDriver.awaitScreen(security) is LoginActivity)
        // The backend forgot the user: the same Google account signs up as a new user.
        assertEquals(1, AppDriver.signedIn("goodbye@example.com")["new_user"].asInt)
    }
}
