/*
 * Opens Season 1's detail from the rewards tab and waits until its second text contains a percent
 * sign. It then checks that the detail's badge shows the user's points: 0, the same as the tab's
 * total.
 */
package xyz.valsazo.gptx.mvp.season.season1

import app.viewbinding.RoundCardBinding2
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import xyz.valsazo.gptx.testing.RewardsDriver

/** Season 1's stats from the rewards tab: the user's points and the share ranked below. */
@RunWith(GptxTestRunner::class)
class Season1DetailActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun seasonStatsShowThePoints() {
        val tab = RewardsDriver.rewardsTab("season@example.com")
        val season = RewardsDriver.tapInto(tab.main, tab.account.binding.clSeason1Container) as Season1DetailActivity
        val card = season.binding as RoundCardBinding2
        // followUntil returns after 5 s even if no percent sign appears, so the asserts below then
        // check whatever the card shows.
        AppDriver.followUntil(season) { card.secondText.text.contains("%") }
        assertEquals("0", card.badgeText.text.toString())
        assertEquals(tab.account.binding.tvSeason1TotalPoints.text.toString(), card.badgeText.text.toString())
    }
}
