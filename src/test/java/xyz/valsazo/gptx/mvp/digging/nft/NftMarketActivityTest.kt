/*
 * Drives a user from the main tab's assets through the free CXC claim screen into digging and on
 * to its NFT market. There it mints a hoe and checks that the cached mine detail and the digging
 * screen's rate both move to level 2. The rewards tab is set up with a check-in whose CXC pays for
 * the mint. Each screen is reached by tapping the view that opens it, so the navigation chain is
 * tested too. followUntil waits out the asynchronous loads between steps.
 */
package xyz.valsazo.gptx.mvp.digging.nft

import app.media.UserDataCache
import app.viewbinding.ActivityDiggingBinding
import app.viewbinding.MainScreenBinding
import app.viewbinding.MyAssetsBinding
import app.viewbinding.TwoTextRowBinding
import dialog.MintSuccessDialog
import fennelia.NftHoesFragment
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
import xyz.valsazo.gptx.mvp.assets.MyAssetsActivity
import xyz.valsazo.gptx.mvp.cxc.claim.ClaimFreeCXCActivity
import xyz.valsazo.gptx.mvp.digging.DiggingActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import xyz.valsazo.gptx.testing.RewardsDriver

/** The digging screen's NFT market mints the next hoe for CXC, and digging goes on with it. */
@RunWith(GptxTestRunner::class)
class NftMarketActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun mintedHoeIsEquipped() {
        val tab = RewardsDriver.rewardsTab("mint@example.com") { token ->
            // Today's check-in (10 CXC) pays for the level 2 hoe.
            val checkIn = Request.Builder().url(System.getProperty("gptx.api.host") + "gptx/v1/mission/reward")
                .header("Authorization", "Bearer $token").post("".toRequestBody("application/json".toMediaType())).build()
            OkHttpClient().newCall(checkIn).execute().close()
        }
        val assets = RewardsDriver.tapInto(tab.main, tab.account.binding.clAssestsContainer) as MyAssetsActivity
        val claim = RewardsDriver.tapInto(assets, (assets.binding as MyAssetsBinding).lnCxcClaim) as ClaimFreeCXCActivity
        val digging = RewardsDriver.tapInto(claim, (claim.binding as MainScreenBinding).nameText) as DiggingActivity
        AppDriver.followUntil(digging) { digging.currentHoes != null }
        val diggingBinding = digging.binding as ActivityDiggingBinding
        // The level 1 hoe digs 1 per second. This baseline makes the later 2/s a change that only
        // the mint can explain.
        assertEquals("1/s", diggingBinding.hoesRate.text.toString())

        val market = RewardsDriver.tapInto(digging, diggingBinding.nftHoes) as NftMarketActivity
        // single() fails the test if the market holds no hoes fragment, or more than one.
        val hoes = market.supportFragmentManager.fragments.filterIsInstance<NftHoesFragment>().single()
        val mint = (hoes.binding as TwoTextRowBinding).textView
        // The mint text is clicked only once the market has enabled it, as a user could tap it.
        AppDriver.followUntil(market) { mint.isEnabled }
        assertTrue(mint.isEnabled)
        mint.performClick()
        // While the mint is on its way, no second one can start.
        assertFalse(market.canMint())
        // The success dialog shows that the mint has answered. After it, the cached mine detail's
        // current hoe is the new level 2 one.
        AppDriver.followUntil(market) { market.supportFragmentManager.fragments.any { it is MintSuccessDialog } }
        assertEquals(2, UserDataCache.userHolder.mineDetail!!.getCurrentMineHoes().level)

        // Back on the digging screen the mine is loaded again with the new hoe.
        AppDriver.followUntil(digging) { diggingBinding.hoesRate.text.toString() == "2/s" }
        // Level 2 digs 2 per second, so the digging screen has reloaded its mine with the minted
        // hoe.
        assertEquals("2/s", diggingBinding.hoesRate.text.toString())
    }
}
