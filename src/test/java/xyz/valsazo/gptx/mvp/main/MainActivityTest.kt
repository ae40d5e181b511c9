package xyz.valsazo.gptx.mvp.main

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.storage.AppStorage
import app.ui2.DailyCheckinDialog
import app.viewbinding.MainTabBinding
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

/** Job 9: a logged-in start reaches the main shell, whose tabs switch its pages and whose startup popups end in the daily check-in. */
@RunWith(GptxTestRunner::class)
class MainActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    private fun startSignedIn(email: String): MainActivity {
        AppStorage.prefs.edit().putBoolean("pref_guid", true).apply()
        AppDriver.signedIn(email)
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
        fun overlay() = (main.window.decorView as ViewGroup).children.filterIsInstance<StepState.OverlayView>().singleOrNull()
        repeat(5) {
            overlay()!!.findViewById<View>(R.id.btn_next).performClick()
            AppDriver.follow(main)
        }
        assertNull(overlay())
        main.finish()
        AppDriver.follow(main)
        val again = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        assertNull((again.window.decorView as ViewGroup).children.filterIsInstance<StepState.OverlayView>().singleOrNull())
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
}
