/*
 * Verifies the email row of the rewards tab. It finds the row with category 4, opens its verify
 * screen and asks for a code. It then types the code the backend recorded for the address and
 * checks that the row's status goes from 0 to 1 once the screen finishes.
 */
package xyz.valsazo.gptx.mvp.cai.verify

import app.viewbinding.TitleFormBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.backend.BackendStandIn
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.UserVerifyResp
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import xyz.valsazo.gptx.testing.RewardsDriver

/** The rewards tab's email row verifies an address with the code mailed to it. */
@RunWith(GptxTestRunner::class)
class VerifyEmailActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun emailIsVerifiedWithTheMailedCode() {
        val tab = RewardsDriver.rewardsTab("verify@example.com")
        val account = tab.account
        // Every adapter item is cast to VerificationItem, so any other item type would throw;
        // returns null until the list has loaded.
        fun emailRow() = account.verifyAdapter.data.map { it as UserVerifyResp.VerificationItem }.firstOrNull { it.category == 4 }
        AppDriver.followUntil(tab.main) { emailRow() != null }
        assertEquals(0, emailRow()!!.status)

        val position = account.verifyAdapter.data.indexOf(emailRow())
        val list = account.binding.rvVerify
        // The list's header comes first.
        val row = list.findViewHolderForAdapterPosition(position + 1)!!.itemView
        val screen = RewardsDriver.tapInto(tab.main, row.findViewById(R.id.btn_verify)) as VerifyEmailActivity
        val form = screen.binding as TitleFormBinding
        form.etEmail.setText("me@mail.example")
        form.subtitleText.performClick()
        // The wait is on the backend holding a code for the address, so the subtitle click is what
        // requests it.
        AppDriver.followUntil(screen) { BackendStandIn.shared().lastEmailCode("me@mail.example") != null }
        form.etEmailCode.setText(BackendStandIn.shared().lastEmailCode("me@mail.example"))
        form.titleText.performClick()
        AppDriver.followUntil(screen) { screen.isFinishing }
        assertTrue(screen.isFinishing)

        // Waits on the tab's own list, so it passes only after the tab reloads the verification
        // status.
        AppDriver.followUntil(tab.main) { emailRow()?.status == 1 }
        assertEquals(1, emailRow()!!.status)
    }
}
