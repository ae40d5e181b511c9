package receiver

import app.storage.AppStorage
import app.viewbinding.MainTabBinding
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xyz.valsazo.gptx.mvp.login.LoginActivity
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/** A request refused for its token broadcasts the token's expiry, which takes the user to login. */
@RunWith(GptxTestRunner::class)
class TokenExpiredReceiverTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun refusedTokenLeadsToLogin() {
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        val token = AppDriver.signedIn("expiring@example.com")["access_token"].asString
        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        AppDriver.followUntil(main, 500) { false }

        // The account is deleted from elsewhere, so the server refuses the app's token from now on.
        OkHttpClient().newCall(
            Request.Builder().url(System.getProperty("gptx.api.host") + "gptx/v1/user/de-register")
                .header("Authorization", "Bearer $token").post("".toRequestBody()).build()
        ).execute().close()
        // The team tab's next request is refused.
        (main.binding as MainTabBinding).tabHost.binding.lnTabTeam.performClick()

        assertTrue(AppDriver.awaitScreen(main) is LoginActivity)
        val broadcasts = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
        assertTrue(broadcasts.any { it.action == TokenExpiredReceiver.ACTION_TOKEN_EXPIRED })
        assertTrue(AppStorage.prefs.getString("user_token", "").isNullOrEmpty())
    }
}
