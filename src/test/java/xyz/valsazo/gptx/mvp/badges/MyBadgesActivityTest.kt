package xyz.valsazo.gptx.mvp.badges

import app.ui2.BadgesDetailDialog
import app.viewbinding.ListTitleBinding
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import xyz.valsazo.gptx.testing.RewardsDriver

/** The badges screen from the rewards tab; a badge opens its detail. */
@RunWith(GptxTestRunner::class)
class MyBadgesActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun badgeOpensItsDetail() {
        val tab = RewardsDriver.rewardsTab("badges@example.com") { token ->
            // Checked in today (from the startup popup of an earlier start): the first active badge.
            val checkIn = Request.Builder().url(System.getProperty("gptx.api.host") + "gptx/v1/mission/reward")
                .header("Authorization", "Bearer $token").post("".toRequestBody("application/json".toMediaType())).build()
            OkHttpClient().newCall(checkIn).execute().close()
        }
        val badges = RewardsDriver.tapInto(tab.main, tab.account.binding.clBagdesContainer) as MyBadgesActivity
        val lists = badges.binding as ListTitleBinding
        AppDriver.followUntil(badges) { lists.topList.adapter?.itemCount ?: 0 > 0 }

        // The active row lists level 3 to 1; only level 1 is held.
        val held = lists.topList.findViewHolderForAdapterPosition(2)!!.itemView
        held.performClick()
        AppDriver.follow(badges)
        val dialog = badges.supportFragmentManager.fragments.filterIsInstance<BadgesDetailDialog>().single()
        assertEquals("Active contributor 1", dialog.binding.tvBadgesName.text.toString())
        assertEquals("Requirements: Check in on 1 days", dialog.binding.tvBadgesRequirements.text.toString())
    }
}
