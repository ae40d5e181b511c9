package app.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import app.media.UserDataCache
import app.ui2.ChooseAlbumDialog
import app.ui2.EditUsernameDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.Executors
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.UserVerifyResp
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import xyz.valsazo.gptx.testing.RewardsDriver

/** The rewards tab shows the user's profile; the name and the avatar are edited from it. */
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

    /** Taps the account tab's Discord row, still unverified; returns a reader of that row's state. */
    private fun tapDiscordRow(tab: RewardsDriver.Tab): () -> UserVerifyResp.VerificationItem? {
        val account = tab.account
        fun discordRow() = account.verifyAdapter.data.map { it as UserVerifyResp.VerificationItem }.firstOrNull { it.category == 2 }
        AppDriver.followUntil(tab.main) { discordRow() != null }
        assertEquals(0, discordRow()!!.status)
        // The list's header comes first.
        val row = account.binding.rvVerify.findViewHolderForAdapterPosition(account.verifyAdapter.data.indexOf(discordRow()) + 1)!!.itemView
        row.findViewById<View>(R.id.btn_verify).performClick()
        return ::discordRow
    }

    /** Discord's sign-in hands its code to the app's callback link; back on the tab, Discord shows verified. */
    @Test
    fun discordIsVerifiedWithTheCodeOfItsCallbackLink() {
        // Back on the tab, its own reload of the list and the code's verification go out together,
        // each on an io thread of its own: a reload answered last would show the list as it was
        // before. One io thread keeps the requests in the order the tab sends them.
        val io = Executors.newSingleThreadExecutor()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from(io) }
        try {
            val tab = RewardsDriver.rewardsTab("discord@example.com")
            val discordRow = tapDiscordRow(tab)
            // The row sends the user to Discord, whose sign-in returns to the app's callback link.
            AppDriver.awayAndBack(tab.main) { AppDriver.openLink("gptx://discord/callback?code=discord-sign-in-code") }
            AppDriver.followUntil(tab.main) { discordRow()?.status == 1 }
            assertEquals(1, discordRow()!!.status)
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
            io.shutdown()
        }
    }

    /** A user who comes back from Discord without signing in finds the tab free again, unverified. */
    @Test
    fun aReturnFromDiscordWithoutACodeEndsTheSpinner() {
        val tab = RewardsDriver.rewardsTab("discord-refused@example.com")
        val discordRow = tapDiscordRow(tab)
        val spinner = ShadowDialog.getLatestDialog()
        assertTrue(spinner.isShowing)
        // Discord's sign-in is refused, and its callback link comes back without a code.
        AppDriver.awayAndBack(tab.main) { AppDriver.openLink("gptx://discord/callback?error=access_denied") }
        AppDriver.follow(tab.main, 1_000)
        assertFalse(spinner.isShowing)
        assertEquals(0, discordRow()!!.status)
    }

    @Test
    fun avatarFromTheGalleryIsCroppedAndUploaded() {
        val tab = RewardsDriver.rewardsTab("avatar@example.com")
        val account = tab.account
        account.binding.ivAvatar.performClick()
        AppDriver.follow(tab.main)
        val sources = tab.main.supportFragmentManager.fragments.filterIsInstance<ChooseAlbumDialog>().single()
        sources.binding!!.startPanel.performClick()
        AppDriver.follow(tab.main)

        // The gallery returns the picked picture...
        val screen = shadowOf(tab.main)
        val pick = screen.nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        screen.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        AppDriver.follow(tab.main)
        // ...and the crop screen writes the square crop where the app asked.
        val crop = screen.nextStartedActivityForResult
        assertEquals("com.android.camera.action.CROP", crop.intent.action)
        account.cropFile!!.writeBytes(ByteArray(64) { it.toByte() })
        screen.receiveResult(crop.intent, Activity.RESULT_OK, Intent())

        AppDriver.followUntil(tab.main) { UserDataCache.userHolder.userProfile?.profileImgUrl?.endsWith(".jpg") == true }
        assertTrue(UserDataCache.userHolder.userProfile!!.profileImgUrl.startsWith(System.getProperty("gptx.upload.host")!!))
        assertNull(account.cropFile)
    }
}
