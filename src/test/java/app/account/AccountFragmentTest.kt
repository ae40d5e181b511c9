package app.account

import app.ui2.EditUsernameDialog
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import xyz.valsazo.gptx.testing.RewardsDriver

/** Job 35: the rewards tab shows the user's profile and points; the name is edited from it. */
@RunWith(GptxTestRunner::class)
class AccountFragmentTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun editedUsernameShowsOnTheTab() {
        val tab = RewardsDriver.rewardsTab("rename@example.com")
        val account = tab.account
        assertEquals("rename", account.binding.tvUsername.text.toString())

        account.binding.btnEditUsername.performClick()
        AppDriver.follow(tab.main)
        val dialog = tab.main.supportFragmentManager.fragments.filterIsInstance<EditUsernameDialog>().single()
        dialog.binding.editText.setText("Night Owl")
        dialog.binding.textView.performClick()
        AppDriver.followUntil(tab.main) { account.binding.tvUsername.text.toString() == "Night Owl" }
        assertEquals("Night Owl", account.binding.tvUsername.text.toString())
    }
}
