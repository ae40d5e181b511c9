package xyz.valsazo.gptx.mvp.cxt.verify

import android.content.Intent
import app.viewbinding.TitleFormBinding
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendStandIn
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/**
 * The CXT email screen mails a code to the address and verifies the address with it.
 * Nothing in the app opens the screen, so the test opens it by intent for a signed-in user.
 */
@RunWith(GptxTestRunner::class)
class VerifyEmailActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun emailIsVerifiedWithTheMailedCode() {
        AppDriver.signedIn("cxt-verify@example.com")
        val screen = AppDriver.open(Intent(RuntimeEnvironment.getApplication(), VerifyEmailActivity::class.java)) as VerifyEmailActivity
        val form = screen.binding as TitleFormBinding
        form.etEmail.setText("cxt@mail.example")
        form.tvGetEmailCode.performClick()
        AppDriver.followUntil(screen) { BackendStandIn.shared().lastEmailCode("cxt@mail.example") != null }
        // The countdown has started on the get-code text.
        AppDriver.followUntil(screen) { !form.tvGetEmailCode.isEnabled }
        assertTrue(!form.tvGetEmailCode.isEnabled)

        form.etEmailCode.setText(BackendStandIn.shared().lastEmailCode("cxt@mail.example"))
        form.btnVerify.performClick()
        AppDriver.followUntil(screen) { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }
}
