package app.team.invite

import app.storage.AppStorage
import app.viewbinding.MainTabBinding
import app.viewbinding.TeamBinding
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/** The team tab shows the user's team and starts a team mining session. */
@RunWith(GptxTestRunner::class)
class TeamFragmentTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun startTeamMiningShowsTheTeamMining() {
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        // A friend enters the user's referral code and so joins the user's team.
        val code = AppDriver.signedIn("captain@example.com")["profile"].asJsonObject["invite_code"].asString
        val friend = AppDriver.signedIn("crew@example.com")["access_token"].asString
        val body = """{"invite_code":"$code"}""".toRequestBody("application/json".toMediaType())
        OkHttpClient().newCall(
            Request.Builder().url(System.getProperty("gptx.api.host") + "gptx/v1/referral/code")
                .header("Authorization", "Bearer $friend").post(body).build()
        ).execute().close()
        AppDriver.signedIn("captain@example.com")

        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        (main.binding as MainTabBinding).tabHost.binding.lnTabTeam.performClick()
        AppDriver.follow(main)
        val team = main.supportFragmentManager.fragments.filterIsInstance<TeamFragment>().single()
        val binding = team.binding as TeamBinding
        fun status() = binding.tvMiningStatus.text.toString()
        AppDriver.followUntil(main) { status() == main.getString(R.string.s_team_mining_stop) && binding.tvGptxCode.text.isNotEmpty() }
        assertEquals(main.getString(R.string.s_team_mining_stop), status())
        assertEquals(code, binding.tvGptxCode.text.toString())
        // One member adds the per-member team booster to the base booster.
        assertEquals("+0.1", binding.tvTeamBooster.text.toString())
        assertEquals("+1.1", binding.tvRewardRate.text.toString())

        binding.btnRefreshTimeLeft.performClick()
        AppDriver.followUntil(main) { status() == main.getString(R.string.s_team_mining_running) }
        assertEquals(main.getString(R.string.s_team_mining_running), status())
        // The session's 24 hours count down from its start, which was at most a few seconds ago.
        val left = binding.tvTeamTimeLeft.text.toString()
        assertTrue(left, left == "24:00:00" || left.startsWith("23:59:"))
    }
}
