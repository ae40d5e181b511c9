/*
 * Signs in through RewardsDriver and checks in once through the API. It then walks from the
 * rewards tab to the assets screen and its CXC detail, running the looper until each screen shows
 * the 10 CXC the check-in gave.
 */
package xyz.valsazo.gptx.mvp.assets

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.viewbinding.ListTitleLinearBinding
import app.viewbinding.MyAssetsBinding
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import xyz.valsazo.gptx.mvp.cxc.detail.CXCDetailActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import xyz.valsazo.gptx.testing.RewardsDriver

/** The assets screen shows the CXC balance, and its detail lists where the CXC came from. */
@RunWith(GptxTestRunner::class)
class MyAssetsActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    /**
     * Collects the text of every TextView under a view, depth first in child order, so a list's
     * rows can be searched without knowing their layout.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun balanceAndHistoryShowTheCheckIn() {
        val tab = RewardsDriver.rewardsTab("assets@example.com") { token ->
            // Today's check-in, claimed from the startup popup: 10 CXC.
            val checkIn = Request.Builder().url(System.getProperty("gptx.api.host") + "gptx/v1/mission/reward")
                .header("Authorization", "Bearer $token").post("".toRequestBody("application/json".toMediaType())).build()
            // The block gets the session token and runs before the tab is returned. The response
            // is closed only to release the connection; its body is not checked. gptx.api.host
            // must end with a slash, because the path is appended directly.
            OkHttpClient().newCall(checkIn).execute().close()
        }
        val assets = RewardsDriver.tapInto(tab.main, tab.account.binding.clAssestsContainer) as MyAssetsActivity
        val binding = assets.binding as MyAssetsBinding
        // Waits until the balance reads 10; if the wait timed out, the assert below reports the
        // actual text.
        AppDriver.followUntil(assets) { binding.tvTotalCxcBalance.text.toString() == "10" }
        assertEquals("10", binding.tvTotalCxcBalance.text.toString())

        val detail = RewardsDriver.tapInto(assets, binding.btnCxcDetail) as CXCDetailActivity
        val list = (detail.binding as ListTitleLinearBinding).recyclerList
        AppDriver.followUntil(detail) { texts(list).contains("Daily check-in") }
        assertTrue(texts(list).contains("Daily check-in"))
        assertTrue(texts(list).contains("+10"))
    }
}
