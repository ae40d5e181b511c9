package xyz.valsazo.gptx.mvp.digging

import app.viewbinding.ActivityDiggingBinding
import app.viewbinding.MainScreenBinding
import app.viewbinding.MyAssetsBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.backend.PlusEndpoints
import stubs.backend.RewardsEndpoints
import xyz.valsazo.gptx.mvp.assets.MyAssetsActivity
import xyz.valsazo.gptx.mvp.cxc.claim.ClaimFreeCXCActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import xyz.valsazo.gptx.testing.RewardsDriver

/** A Plus member taps to mine; the gold shown grows and the stand-in counts the reported taps. */
@RunWith(GptxTestRunner::class)
class DiggingActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun tapMiningAddsGold() {
        val tab = RewardsDriver.rewardsTab("miner@example.com") { PlusEndpoints.subscribePlus(it) }
        val assets = RewardsDriver.tapInto(tab.main, tab.account.binding.clAssestsContainer) as MyAssetsActivity
        val claim = RewardsDriver.tapInto(assets, (assets.binding as MyAssetsBinding).lnCxcClaim) as ClaimFreeCXCActivity
        val digging = RewardsDriver.tapInto(claim, (claim.binding as MainScreenBinding).nameText) as DiggingActivity
        AppDriver.followUntil(digging) { digging.currentHoes != null }
        val binding = digging.binding as ActivityDiggingBinding
        fun shown() = binding.mineTotalReward.text.toString().toInt()

        // The first tap starts the day's mining, which then digs on by itself each second; each
        // tap adds the hoe's rate (1) at once.
        binding.tap.performClick()
        AppDriver.follow(digging, 100)
        val before = shown()
        repeat(3) { binding.tap.performClick() }
        assertEquals(before + 3, shown())
        // Two seconds after the last tap the taps are reported, and the stand-in counts their gold.
        AppDriver.followUntil(digging) { RewardsEndpoints.tappedGold(tab.token) == 4 }
        assertEquals(4, RewardsEndpoints.tappedGold(tab.token))
    }
    @Test
    fun hundredTapsBoostTheHoe() {
        val tab = RewardsDriver.rewardsTab("booster@example.com") { PlusEndpoints.subscribePlus(it) }
        val assets = RewardsDriver.tapInto(tab.main, tab.account.binding.clAssestsContainer) as MyAssetsActivity
        val claim = RewardsDriver.tapInto(assets, (assets.binding as MyAssetsBinding).lnCxcClaim) as ClaimFreeCXCActivity
        val digging = RewardsDriver.tapInto(claim, (claim.binding as MainScreenBinding).nameText) as DiggingActivity
        AppDriver.followUntil(digging) { digging.currentHoes != null }
        val binding = digging.binding as ActivityDiggingBinding
        fun shown() = binding.mineTotalReward.text.toString().toInt()

        repeat(100) { binding.tap.performClick() }
        // The hundredth tap starts the boost, which the stand-in times.
        AppDriver.followUntil(digging) { digging.miningController.countdownTimer != null }
        assertTrue(digging.miningController.tapProgress.boosted)
        assertEquals(RewardsEndpoints.BOOST_SECONDS, digging.miningController.tapProgress.maxProgress)
        // A boosted tap digs twice the hoe's rate.
        val before = shown()
        binding.tap.performClick()
        assertEquals(before + 2, shown())
    }
}
