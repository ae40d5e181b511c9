/*
 * Opens email login from the login hub, with the guide already marked as seen, and drives the
 * form. The primary input takes the address, infoText asks for a code, secondaryInput takes the
 * code and labelText submits. A right code finishes the screen and leads to the referral code
 * screen. A malformed address is refused with a toast before any code exists. A wrong code shows
 * the hint and keeps the screen open. Tests that start the resend countdown cancel it at the end,
 * so its timer does not outlive them.
 */
package xyz.valsazo.gptx.mvp.login

import android.os.Looper
import app.storage.AppStorage
import app.viewbinding.FormWithTitleBinding
import app.viewbinding.ImageRowBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendStandIn
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/** Email login with a mailed code, opened from the login hub's email icon. */
@RunWith(GptxTestRunner::class)
class EmailLoginActivityTest {

    private lateinit var login: LoginActivity
    private lateinit var screen: EmailLoginActivity
    /**
     * A getter, so each use casts the binding of the screen that setup assigned.
     */
    private val form get() = screen.binding as FormWithTitleBinding

    @Before
    fun openEmailLogin() {
        AppDriver.freshInstall()
        AppStorage.prefs.edit().putBoolean("pref_guid", true).apply()
        login = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as LoginActivity
        (login.binding as ImageRowBinding).secondImage.performClick()
        screen = AppDriver.follow(login) as EmailLoginActivity
    }

    /** Lets the main thread run until [done] holds, as the requests answer off it. */
    private fun until(done: () -> Boolean) {
        // Waits at most 10 seconds, idling the main looper and sleeping 10 ms so answers from
        // other threads can post back. On timeout it returns quietly and leaves the failure to the
        // assert that follows.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun mailedCodeSignsInAndTheResendCountdownRuns() {
        form.primaryInput.setText("ada@example.com")
        // Submit stays disabled while no code has been entered.
        assertFalse(form.labelText.isEnabled)
        form.infoText.performClick()
        // Get code turns into the resend countdown (TaskRunnable 27) once the code is sent.
        until { !form.infoText.isEnabled }
        // The countdown's first text shows 59 seconds, so the expected string is formatted with
        // that value.
        assertEquals(screen.getString(R.string.s_email_resend_code, "59"), form.infoText.text.toString())

        // The code is the one the backend recorded as last mailed to this address.
        form.secondaryInput.setText(BackendStandIn.shared().lastEmailCode("ada@example.com"))
        assertTrue(form.labelText.isEnabled)
        form.labelText.performClick()
        until { screen.isFinishing }
        assertTrue(AppDriver.awaitScreen(login) is EnterReferralCodeActivity)
        screen.cancelCountdown()
    }

    @Test
    fun anInvalidAddressIsRefusedBeforeAnyCodeIsSent() {
        form.primaryInput.setText("ada@")
        form.infoText.performClick()
        // A single idle lets the toast post. No wait is needed, because no request should go out.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.s_email_input_toast), ShadowToast.getTextOfLatestToast())
        assertTrue(form.infoText.isEnabled)
        // No code was recorded for the refused address, so nothing was sent.
        assertEquals(null, BackendStandIn.shared().lastEmailCode("ada@"))
    }

    @Test
    fun aWrongCodeShowsTheInvalidCodeHint() {
        form.primaryInput.setText("bob@example.com")
        form.infoText.performClick()
        until { !form.infoText.isEnabled }
        form.secondaryInput.setText("000000x")
        form.labelText.performClick()
        // The hint appears only after the verify request answers, so the test waits for it.
        until { form.hintText.visibility == android.view.View.VISIBLE }
        assertEquals(android.view.View.VISIBLE, form.hintText.visibility)
        assertFalse(screen.isFinishing)
        screen.cancelCountdown()
    }
}
