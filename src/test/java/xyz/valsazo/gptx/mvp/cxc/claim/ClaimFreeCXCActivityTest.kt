/*
 * Exercises the free CXC screen, which is reached by the same taps a user makes: the rewards tab,
 * then assets, then the claim row. today() finds the reward day marked as today in the screen's
 * adapter data, and tapToday() clicks that day's row. To act as the same user from elsewhere, the
 * tests post straight to the backend's reward endpoint with the session's bearer token. The push
 * token in IdWrapper is process-wide, so it is set inside a test and cleared after every test.
 */
package xyz.valsazo.gptx.mvp.cxc.claim

import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import push.IdWrapper
import stubs.backend.PlusEndpoints
import app.viewbinding.MainScreenBinding
import app.viewbinding.MyAssetsBinding
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.TaskRewardResp
import xyz.valsazo.gptx.mvp.assets.MyAssetsActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import xyz.valsazo.gptx.testing.RewardsDriver

/** The free CXC screen's daily check-in and missions, reached from the rewards tab's assets. */
@RunWith(GptxTestRunner::class)
class ClaimFreeCXCActivityTest {

    @Before
    fun freshInstall() {
        AppDriver.freshInstall()
    }

    /** The push token is process-wide too; later tests start without one. */
    @After
    fun noPushToken() {
        IdWrapper.fcmToken = ""
    }

    /**
     * Returns the screen together with the user's token, so a test can call the backend as that
     * user. It waits until today's day is in the list, because tapToday needs that row.
     */
    private fun openClaim(email: String): Pair<ClaimFreeCXCActivity, String> {
        val tab = RewardsDriver.rewardsTab(email)
        val assets = RewardsDriver.tapInto(tab.main, tab.account.binding.clAssestsContainer) as MyAssetsActivity
        val claim = RewardsDriver.tapInto(assets, (assets.binding as MyAssetsBinding).lnCxcClaim) as ClaimFreeCXCActivity
        AppDriver.followUntil(claim) { today(claim) != null }
        return claim to tab.token
    }

    /**
     * Returns null while the data holds no reward day marked as today.
     */
    private fun today(claim: ClaimFreeCXCActivity) =
        claim.adapterDelegate.value.data.filterIsInstance<TaskRewardResp.RewardBean>().firstOrNull { it.isToday }

    private fun tapToday(claim: ClaimFreeCXCActivity) {
        val list = (claim.binding as MainScreenBinding).messageList
        // The index in the adapter data is used as the adapter position. If today were null,
        // indexOf would give -1, no view holder would be found and the !! would throw.
        val position = claim.adapterDelegate.value.data.indexOf(today(claim))
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun todaysCheckInIsClaimedOnce() {
        val (claim, _) = openClaim("claim@example.com")
        tapToday(claim)
        // The wait lasts until today's status changes to checked in, which happens after the
        // claim's answer arrives.
        AppDriver.followUntil(claim) { today(claim)?.status == TaskRewardResp.STATUS_CHECKIN }
        assertEquals(TaskRewardResp.STATUS_CHECKIN, today(claim)!!.status)
        // The expected toast text is built from the same string resource, with a reward of 10.
        val claimed = claim.getString(R.string.s_claim_success, "10")
        assertTrue(ShadowToast.showedToast(claimed))

        // A second tap on the claimed day sends nothing: the stand-in refuses nothing.
        AppDriver.follow(claim, 1_000)
        tapToday(claim)
        // The condition is never true, so this runs the full 1 000 ms, giving any request from the
        // second tap time to answer.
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
        // close() releases the response once the call has returned.
        OkHttpClient().newCall(other).execute().close()

        // The screen still offers today, so this tap sends a claim that the backend refuses, and
        // the refusal's message is shown as a toast.
        tapToday(claim)
        AppDriver.followUntil(claim) { ShadowToast.showedToast("already checked in today") }
        assertTrue(ShadowToast.showedToast("already checked in today"))
    }
    @Test
    fun notificationMissionIsClaimedOnce() {
        // The push service has given the device its token (what GoogleFcmService keeps).
        IdWrapper.fcmToken = "push-token-missions"
        val tab = RewardsDriver.rewardsTab("missions@example.com")
        val assets = RewardsDriver.tapInto(tab.main, tab.account.binding.clAssestsContainer) as MyAssetsActivity
        val assetsBinding = assets.binding as MyAssetsBinding
        // The first visit sends the token; the mission can be claimed on the next.
        val first = RewardsDriver.tapInto(assets, assetsBinding.lnCxcClaim) as ClaimFreeCXCActivity
        // Mission views being added to actionLayout shows the first visit has loaded.
        AppDriver.followUntil(first) { (first.binding as MainScreenBinding).actionLayout.childCount > 0 }
        first.finish()
        // This gives the assets screen time to come back to the front before the claim screen is
        // opened a second time.
        AppDriver.follow(assets, 1_000)
        val claim = RewardsDriver.tapInto(assets, assetsBinding.lnCxcClaim) as ClaimFreeCXCActivity
        val missions = (claim.binding as MainScreenBinding).actionLayout
        // The button is looked up again on each call, because the mission views can be rebuilt
        // when the missions reload.
        fun button() = missions.getChildAt(0)?.findViewById<TextView>(R.id.btn_mission)
        AppDriver.followUntil(claim) { button()?.text?.toString() == claim.getString(R.string.s_claim_rewards) }
        assertEquals(claim.getString(R.string.s_claim_rewards), button()!!.text.toString())

        button()!!.performClick()
        // After the claim the whole mission area is hidden rather than just the button.
        AppDriver.followUntil(claim) { missions.visibility == View.GONE }
        assertEquals(View.GONE, missions.visibility)
        // The next visit offers the mission no more.
        claim.finish()
        AppDriver.follow(assets, 1_000)
        val again = RewardsDriver.tapInto(assets, assetsBinding.lnCxcClaim) as ClaimFreeCXCActivity
        val offered = (again.binding as MainScreenBinding).actionLayout
        // A fresh screen loads the missions again, so this checks what the backend now offers, not
        // leftover view state.
        AppDriver.followUntil(again) { offered.visibility == View.GONE }
        assertEquals(View.GONE, offered.visibility)
    }
    @Test
    fun notificationMissionNotYetClaimableLeavesNoSpinner() {
        // No push token has reached the server, so the notification mission is not done yet: Go.
        val (claim, _) = openClaim("notyet@example.com")
        val missions = (claim.binding as MainScreenBinding).actionLayout
        fun button() = missions.getChildAt(0)?.findViewById<TextView>(R.id.btn_mission)
        // Go is shown while the mission is not done yet.
        AppDriver.followUntil(claim) { button()?.text?.toString() == claim.getString(R.string.s_go) }
        // Go asks for notifications (off on this device) and leaves no spinner over the screen.
        shadowOf(claim.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // This click only runs after notifications are turned off on the shadow notification
        // manager, so Go has to ask for permission.
        button()!!.performClick()
        AppDriver.follow(claim, 1_000)
        // The activity's last permission request is read from its shadow, and its request code
        // identifies where it came from.
        assertEquals(66610, shadowOf(claim).lastRequestedPermission.requestCode)
        // Any loading dialog opened by the tap must be closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun plusMemberSeesTodaysClaimInTheWeek() {
        // The block receives the new account's token. Here it makes the user Plus and checks in
        // for today before the screens are opened.
        val tab = RewardsDriver.rewardsTab("plusweek@example.com") { token ->
            PlusEndpoints.subscribePlus(token)
            // Today's check-in (from the startup popup) is a Plus claim day too.
            val checkIn = Request.Builder().url(System.getProperty("gptx.api.host") + "gptx/v1/mission/reward")
                .header("Authorization", "Bearer $token").post("".toRequestBody("application/json".toMediaType())).build()
            OkHttpClient().newCall(checkIn).execute().close()
        }
        val assets = RewardsDriver.tapInto(tab.main, tab.account.binding.clAssestsContainer) as MyAssetsActivity
        val claim = RewardsDriver.tapInto(assets, (assets.binding as MyAssetsBinding).lnCxcClaim) as ClaimFreeCXCActivity
        val binding = claim.binding as MainScreenBinding
        // The screen shows the amount with a digit grouping separator.
        AppDriver.followUntil(claim) { binding.timeText.text.toString() == "10,000" }
        assertEquals("10,000", binding.timeText.text.toString())
        // The assets screen behind it counts the claim in the balance (and the check-in's 10).
        AppDriver.followUntil(assets) { (assets.binding as MyAssetsBinding).tvTotalCxcBalance.text.toString() == "10,010" }
        // The balance is 10 000 from the Plus claim plus 10 from the check-in: 10 010.
        assertEquals("10,010", (assets.binding as MyAssetsBinding).tvTotalCxcBalance.text.toString())
    }
}
