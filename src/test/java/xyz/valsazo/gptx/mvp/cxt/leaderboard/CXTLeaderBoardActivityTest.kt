package xyz.valsazo.gptx.mvp.cxt.leaderboard

import android.content.Intent
import databinding.ActivityCxtLeaderboardBinding
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/**
 * The CXT leaderboard's last-7-days page ranks the user by today's points, and yesterday's
 * page leaves them out. Nothing in the app opens the screen, so the test opens it by intent.
 */
@RunWith(GptxTestRunner::class)
class CXTLeaderBoardActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun lastSevenDaysRankTodaysPoints() {
        val token = AppDriver.signedIn("ranked@example.com")["access_token"].asString
        val checkIn = Request.Builder().url(System.getProperty("gptx.api.host") + "gptx/v1/mission/reward")
            .header("Authorization", "Bearer $token").post("".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(checkIn).execute().close()

        val board = AppDriver.open(Intent(RuntimeEnvironment.getApplication(), CXTLeaderBoardActivity::class.java)) as CXTLeaderBoardActivity
        fun page(index: Int) = board.supportFragmentManager.fragments
            .filterIsInstance<CXTLeaderboardFragment>().firstOrNull { it.requireArguments().getInt("type") == index + 1 }
        AppDriver.followUntil(board) { page(0)?.isResumed == true }
        (board.viewBinding as ActivityCxtLeaderboardBinding).radioGroup.check(R.id.radio_last7days)
        AppDriver.followUntil(board) { page(1)?.rows?.any { it.userName == "ranked" } == true }
        // Users of other tests rank too, so the list is scrolled to the user's row to read it.
        (page(1)!!.requireView() as androidx.recyclerview.widget.RecyclerView)
            .scrollToPosition(page(1)!!.rows.indexOfFirst { it.userName == "ranked" })
        AppDriver.follow(board)

        val shown = AppDriver.texts(page(1)!!.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("ranked", "10")))
        assertEquals(1, (board.viewBinding as ActivityCxtLeaderboardBinding).viewPager.currentItem)
        assertTrue(page(0)!!.rows.none { it.userName == "ranked" })
    }
}
