package xyz.valsazo.gptx.mvp.cxc.claim

import app.util.ClickUtils
import app.viewbinding.MainScreenBinding
import app.viewbinding.MyAssetsBinding
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.TaskRewardResp
import xyz.valsazo.gptx.mvp.assets.MyAssetsActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import xyz.valsazo.gptx.testing.RewardsDriver

/** Job 39: the free CXC screen's daily check-in, reached from the rewards tab's assets. */
@RunWith(GptxTestRunner::class)
class ClaimFreeCXCActivityTest {

    @Before
    fun freshInstall() {
        AppDriver.freshInstall()
        // The check-in list's double-tap guard is process-wide; a new process starts without an
        // earlier tap (the clock of each test starts again).
        ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    private fun openClaim(email: String): Pair<ClaimFreeCXCActivity, String> {
        val tab = RewardsDriver.rewardsTab(email)
        val assets = RewardsDriver.tapInto(tab.main, tab.account.binding.clAssestsContainer) as MyAssetsActivity
        val claim = RewardsDriver.tapInto(assets, (assets.binding as MyAssetsBinding).lnCxcClaim) as ClaimFreeCXCActivity
        AppDriver.followUntil(claim) { today(claim) != null }
        return claim to tab.token
    }

    private fun today(claim: ClaimFreeCXCActivity) =
        claim.adapterDelegate.value.data.filterIsInstance<TaskRewardResp.RewardBean>().firstOrNull { it.isToday }

    private fun tapToday(claim: ClaimFreeCXCActivity) {
        val list = (claim.binding as MainScreenBinding).messageList
        val position = claim.adapterDelegate.value.data.indexOf(today(claim))
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun todaysCheckInIsClaimedOnce() {
        val (claim, _) = openClaim("claim@example.com")
        tapToday(claim)
        AppDriver.followUntil(claim) { today(claim)?.status == TaskRewardResp.STATUS_CHECKIN }
        assertEquals(TaskRewardResp.STATUS_CHECKIN, today(claim)!!.status)
        val claimed = claim.getString(R.string.s_claim_success, "10")
        assertTrue(ShadowToast.showedToast(claimed))

        // A second tap on the claimed day sends nothing: the stand-in refuses nothing.
        AppDriver.follow(claim, 1_000)
        tapToday(claim)
        AppDriver.followUntil(claim, 1_000) { false }
        assertFalse(ShadowToast.showedToast("already checked in today"))
        assertEquals(TaskRewardResp.STATUS_CHECKIN, today(claim)!!.status)
    }

    @Test
    fun checkInClaimedElsewhereIsRefused() {
        val (claim, token) = openClaim("twice@example.com")
        // The user checks in from another device while this screen still offers today.
        val other = Request.Builder().url(System.getProperty("gptx.api.host") + "gptx/v1/mission/reward")
            .header("Authorization", "Bearer $token").post("".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(other).execute().close()

        tapToday(claim)
        AppDriver.followUntil(claim) { ShadowToast.showedToast("already checked in today") }
        assertTrue(ShadowToast.showedToast("already checked in today"))
    }
}
