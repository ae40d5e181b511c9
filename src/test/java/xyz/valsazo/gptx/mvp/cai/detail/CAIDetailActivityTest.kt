/*
 * Checks in once through the API before the rewards tab opens. Then it opens the points detail and
 * waits until the list shows the +10 from that check-in under the today heading.
 */
package xyz.valsazo.gptx.mvp.cai.detail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.viewbinding.ListHeaderBinding
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import xyz.valsazo.gptx.testing.RewardsDriver

/** The points detail from the rewards tab lists today's points by what earned them. */
@RunWith(GptxTestRunner::class)
class CAIDetailActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    /**
     * Flattens every TextView text under the list, depth first, so rows are matched by content
     * rather than by position.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun todaysPointsAreListed() {
        val tab = RewardsDriver.rewardsTab("points@example.com") { token ->
            val checkIn = Request.Builder().url(System.getProperty("gptx.api.host") + "gptx/v1/mission/reward")
                .header("Authorization", "Bearer $token").post("".toRequestBody("application/json".toMediaType())).build()
            // The check-in is posted with an empty JSON body and the session token; only its
            // effect matters, so the response is just closed.
            OkHttpClient().newCall(checkIn).execute().close()
        }
        val detail = RewardsDriver.tapInto(tab.main, tab.account.binding.btnCaiDetail) as CAIDetailActivity
        val list = (detail.binding as ListHeaderBinding).listView
        AppDriver.followUntil(detail) { texts(list).contains("+10") }
        val shown = texts(list)
        // The message argument prints every text the list held, so a failure shows what was there
        // instead.
        assertTrue(shown.toString(), shown.contains(detail.getString(R.string.s_today_text)))
        assertTrue(shown.toString(), shown.contains("+10"))
    }
}
