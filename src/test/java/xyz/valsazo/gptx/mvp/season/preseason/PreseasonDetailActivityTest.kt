/*
 * Builds the rewards tab for a user who has checked in once, by handing rewardsTab a step that
 * posts to the mission reward endpoint with that user's token. The test then waits for the tab's
 * preseason total and taps into the detail screen. There it waits for the same total and checks
 * the days line.
 */
package xyz.valsazo.gptx.mvp.season.preseason

import app.viewbinding.RoundTitleBinding
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import xyz.valsazo.gptx.testing.RewardsDriver

/** The preseason's stats from the rewards tab: the points earned and the days taken part. */
@RunWith(GptxTestRunner::class)
class PreseasonDetailActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun preseasonStatsShowThePoints() {
        val tab = RewardsDriver.rewardsTab("preseason@example.com") { token ->
            val checkIn = Request.Builder().url(System.getProperty("gptx.api.host") + "gptx/v1/mission/reward")
                .header("Authorization", "Bearer $token").post("".toRequestBody("application/json".toMediaType())).build()
            // execute() blocks until the backend answers, and close() releases the response, whose
            // body is never read.
            OkHttpClient().newCall(checkIn).execute().close()
        }
        // The tab's points arrive from other threads, so the test waits for the text before it
        // taps in.
        AppDriver.followUntil(tab.main) { tab.account.binding.tvPreseasonTotalPoints.text.toString() == "10" }
        assertEquals("10", tab.account.binding.tvPreseasonTotalPoints.text.toString())
        val preseason = RewardsDriver.tapInto(tab.main, tab.account.binding.clPreseasonContainer) as PreseasonDetailActivity
        val card = preseason.binding as RoundTitleBinding
        AppDriver.followUntil(preseason) { card.titleText.text.toString() == "10" }
        assertEquals("10", card.titleText.text.toString())
        // The expected line is formatted from the app's own resource, so only the argument "2" is
        // under test.
        assertEquals(preseason.getString(R.string.s_preseason_days, "2"), card.textView1.text.toString())
    }
}
