/*
 * Each test brings a new user to the referral code screen through Google sign-in. Setup signs in
 * an inviter once to capture their invite code, reinstalls, and marks the guide as seen.
 * referralScreen adds a device account, taps Google on the login hub, answers the system chooser
 * with that account and waits for the referral screen. One test submits the inviter's code and
 * follows the rewards screen to Main. The other submits the user's own code and expects the
 * refusal toast.
 */
package xyz.valsazo.gptx.mvp.login

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.storage.AppStorage
import app.viewbinding.ImageRowBinding
import app.viewbinding.ReferralBinding2
import app.viewbinding.RewardsBinding2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/** A new user's referral code, then the new-user rewards and on to Main. */
@RunWith(GptxTestRunner::class)
class EnterReferralCodeActivityTest {

    private lateinit var inviterCode: String

    @Before
    fun newUserAfterGoogleSignIn() {
        AppDriver.freshInstall()
        // The second freshInstall drops the inviter's local session, so only this captured code
        // carries over to the tests.
        inviterCode = AppDriver.signedIn("inviter@example.com")["profile"].asJsonObject["invite_code"].asString
        AppDriver.freshInstall()
        AppStorage.prefs.edit().putBoolean("pref_guid", true).apply()
    }

    private fun referralScreen(email: String): EnterReferralCodeActivity {
        // The account must exist on the device before the chooser is answered with its name.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(Account(email, "com.google"))
        val login = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as LoginActivity
        (login.binding as ImageRowBinding).contentPanel.performClick()
        AppDriver.follow(login)
        // The Google tap starts an activity for result. Its intent is answered with RESULT_OK and
        // the account name, as the system chooser would answer.
        val chooser = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email))
        return AppDriver.awaitScreen(login) as EnterReferralCodeActivity
    }

    private fun submit(screen: EnterReferralCodeActivity, code: String) {
        val binding = screen.binding as ReferralBinding2
        binding.codeInput.setText(code)
        binding.firstText.performClick()
    }

    @Test
    fun anInvitersCodeLeadsToTheRewardsAndContinueOpensMain() {
        val screen = referralScreen("newcomer@example.com")
        submit(screen, inviterCode)
        val rewards = AppDriver.awaitScreen(screen) as NewUserRewardsActivity
        // The rewards screen is told that the user came in through a referral code.
        assertTrue(rewards.intent.getBooleanExtra("extra_enter_referral_code", false))
        (rewards.binding as RewardsBinding2).titleText.performClick()
        assertTrue(AppDriver.follow(rewards) is MainActivity)
        assertTrue(rewards.isFinishing)
    }

    @Test
    fun ownCodeIsRefusedWithItsMessage() {
        val screen = referralScreen("self@example.com")
        // The own code is read from the profile that sign-in cached.
        val ownCode = app.media.UserDataCache.userHolder.userProfile!!.inviteCode
        submit(screen, ownCode)
        // Polls for up to 10 seconds for any toast, idling the looper, because the refusal arrives
        // only after the request answers.
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(screen.getString(R.string.s_referral_error_toast2), ShadowToast.getTextOfLatestToast())
        // A refused code leaves the user on the referral screen.
        assertFalse(screen.isFinishing)
    }
}
