package xyz.valsazo.gptx.mvp.login

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.media.UserDataCache
import app.storage.AppStorage
import app.viewbinding.ImageRowBinding
import app.viewbinding.LoginTwitterBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/** Google, X and Apple sign-in from the login hub, as the app opens it after the guide. */
@RunWith(GptxTestRunner::class)
class LoginActivityTest {

    @Before
    fun freshInstall() {
        AppDriver.freshInstall()
        AppStorage.prefs.edit().putBoolean("pref_guid", true).apply()
    }

    private fun loginScreen() = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as LoginActivity

    /** Opens the screen that the manifest's filters give [uri], as the browser's redirect does. */
    private fun openLink(uri: String): Activity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
        return AppDriver.open(intent.setClassName(target.packageName, target.name))
    }

    @Test
    fun googleSignInOfANewUserStoresTheSessionAndAsksForAReferralCode() {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
            .addAccount(Account("grace@example.com", "com.google"))
        val login = loginScreen()
        (login.binding as ImageRowBinding).contentPanel.performClick()
        AppDriver.follow(login)
        // One Tap offers the device's account in the system chooser, which answers with the one picked.
        val chooser = shadowOf(login).nextStartedActivityForResult
        assertEquals(login.googleSignInRequestCode, chooser.requestCode)
        shadowOf(login).receiveResult(
            chooser.intent, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "grace@example.com"),
        )
        assertEquals(EnterReferralCodeActivity::class.java, AppDriver.awaitScreen(login).javaClass)
        assertEquals("grace@example.com", UserDataCache.userHolder.userProfile?.email)
        assertTrue(UserDataCache.userHolder.isLoggedIn())
    }

    @Test
    fun xSignInReturnsThroughTheCallbackLink() {
        val login = loginScreen()
        (login.binding as ImageRowBinding).thirdImage.performClick()
        val page = AppDriver.follow(login) as TwitterLoginActivity
        val webView: WebView = (page.binding as LoginTwitterBinding).webView
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The user authorises on X's page, which redirects to the app's callback with its state.
        val state = Uri.parse(shadowOf(webView).lastLoadedUrl).getQueryParameter("state")
        openLink("gptx://twitter/callback?state=$state&code=x-auth-code-1")
        assertTrue(page.isFinishing)
        assertEquals(EnterReferralCodeActivity::class.java, AppDriver.awaitScreen(login).javaClass)
        assertTrue(UserDataCache.userHolder.isLoggedIn())
    }

    @Test
    fun appleSignInReturnsThroughTheCallbackLink() {
        val login = loginScreen()
        (login.binding as ImageRowBinding).firstImage.performClick()
        val page = AppDriver.follow(login) as AppleLoginActivity
        openLink("gptx://apple/callback?idtoken=apple-id-token-1")
        // The Apple page closes with the callback, as the X page does, and stays under no later screen.
        assertTrue(page.isFinishing)
        assertEquals(EnterReferralCodeActivity::class.java, AppDriver.awaitScreen(login).javaClass)
        assertTrue(UserDataCache.userHolder.isLoggedIn())
    }
}
