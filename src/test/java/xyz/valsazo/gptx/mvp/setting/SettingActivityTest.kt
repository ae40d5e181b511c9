package xyz.valsazo.gptx.mvp.setting

import app.account.AccountFragment
import app.storage.AppStorage
import app.ui2.ConfirmDialog
import app.viewbinding.MainTabBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.login.LoginActivity
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/**
 * Starts the app signed in as [email] and opens the settings from the rewards tab's settings icon,
 * as the user does; the settings, debug and security tests of this package start here.
 */
internal fun openSettings(email: String): SettingActivity {
    AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
    AppDriver.signedIn(email)
    val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
    (main.binding as MainTabBinding).tabHost.binding.lnTabRewards.performClick()
    AppDriver.follow(main)
    val account = main.supportFragmentManager.fragments.filterIsInstance<AccountFragment>().single()
    account.binding.btnSetting.performClick()
    return AppDriver.follow(main) as SettingActivity
}

/** The settings screen, and logging out from it. */
@RunWith(GptxTestRunner::class)
class SettingActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun logoutConfirmedLandsOnLogin() {
        val settings = openSettings("leaving@example.com")
        settings.findViewById<android.view.View>(R.id.ln_login_out).performClick()
        AppDriver.follow(settings)
        val confirm = settings.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        assertEquals(settings.getString(R.string.s_logout_confirm_title), confirm.title)
        confirm.binding.okButton.performClick()

        assertTrue(AppDriver.follow(settings) is LoginActivity)
        assertEquals("", AppStorage.prefs.getString("user_token", ""))
    }
}
