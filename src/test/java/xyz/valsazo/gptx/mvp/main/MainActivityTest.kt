package xyz.valsazo.gptx.mvp.main

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.imageutil.CommonUtils
import app.storage.AppStorage
import app.ui2.DailyCheckinDialog
import app.ui2.UpgradeDialog
import app.viewbinding.MainTabBinding
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import step.StepState
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.TaskRewardResp
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/**
 * A logged-in start reaches the main shell; its tabs switch the pages, a new user's spotlight
 * guide shows once, and the startup popups run from the update check to the daily check-in.
 */
@RunWith(GptxTestRunner::class)
class MainActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    /** Starts the app from its launcher signed in as [email] (or as the user signed in already). */
    private fun startSignedIn(email: String?): MainActivity {
        AppStorage.prefs.edit().putBoolean("pref_guid", true).apply()
        email?.let { AppDriver.signedIn(it) }
        return AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
    }

    @Test
    fun tabTapSwitchesPage() {
        val main = startSignedIn("tabs@example.com")
        val binding = main.binding as MainTabBinding
        assertEquals(0, binding.viewpager.currentItem)
        binding.tabHost.binding.lnTabExplore.performClick()
        AppDriver.follow(main)
        assertEquals(1, binding.viewpager.currentItem)
        assertEquals(true, binding.tabHost.binding.lnTabExplore.isSelected)
    }

    @Test
    fun newUserGuideWalksTheFiveTabsOnce() {
        val main = startSignedIn("guide@example.com")
        fun overlay(screen: MainActivity) =
            (screen.window.decorView as ViewGroup).children.filterIsInstance<StepState.OverlayView>().singleOrNull()
        repeat(5) {
            overlay(main)!!.findViewById<View>(R.id.btn_next).performClick()
            AppDriver.follow(main)
        }
        assertNull(overlay(main))
        main.finish()
        assertNull(overlay(startSignedIn(null)))
    }

    @Test
    fun olderAppThanTheUsersOtherDeviceIsOfferedTheUpgrade() {
        AppStorage.prefs.edit().putBoolean("main_new_user_guide", true).apply()
        val token = AppDriver.signedIn("upgrade@example.com")["access_token"].asString
        val otherDevice = Request.Builder().url(System.getProperty("gptx.api.host") + "gptx/v1/user/version-check")
            .header("Authorization", "Bearer $token").header("app-version", "99.0.0").build()
        OkHttpClient().newCall(otherDevice).execute().close()

        val main = startSignedIn(null)
        AppDriver.followUntil(main) { main.supportFragmentManager.fragments.any { it is UpgradeDialog } }
        assertEquals(1, main.supportFragmentManager.fragments.count { it is UpgradeDialog })
    }

    @Test
    fun startupPopupsOpenOneCheckInThatChecksIn() {
        AppStorage.prefs.edit().putBoolean("main_new_user_guide", true).apply()
        val main = startSignedIn("popups@example.com")
        fun dialogs() = main.supportFragmentManager.fragments.filterIsInstance<DailyCheckinDialog>()
        // Both the update check and the earned-yesterday step end in the check-in; let both answer.
        AppDriver.followUntil(main) { dialogs().isNotEmpty() }
        AppDriver.followUntil(main, 500) { false }
        val dialog = dialogs().single()

        // Day 1 is today's; tapping it checks in at the stand-in, which answers the first day done.
        dialog.binding.listView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val today = { dialog.mCheckInAdapter.items[0] as TaskRewardResp.RewardBean }
        AppDriver.followUntil(main) { today().status == TaskRewardResp.STATUS_CHECKIN }
        assertEquals(TaskRewardResp.STATUS_CHECKIN, today().status)
        assertEquals(1, dialog.mCheckInAdapter.items.count { (it as TaskRewardResp.RewardBean).status == TaskRewardResp.STATUS_CHECKIN })
    }

    @Test
    fun anImageLoadForTheCheckInThatARotationClosedIsDropped() {
        AppStorage.prefs.edit().putBoolean("main_new_user_guide", true).apply()
        val main = startSignedIn("rotate@example.com")
        AppDriver.followUntil(main) { main.supportFragmentManager.fragments.any { it is DailyCheckinDialog } }
        val before = main.supportFragmentManager.fragments.filterIsInstance<DailyCheckinDialog>().first()
        AppDriver.recreate(main)
        // The dialog's views hold a themed wrapper of the destroyed screen; the image library would throw.
        CommonUtils.loadUrl(before.binding.imageView, System.getProperty("gptx.api.host") + "day.png")
    }
}
