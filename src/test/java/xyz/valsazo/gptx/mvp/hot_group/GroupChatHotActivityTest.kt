/*
 * Signs in, opens Main from the launcher, switches to the Explore tab and taps its hot groups
 * entry. It then checks the names in the hot groups list and their order. The list is filled by a
 * request, so the test waits for items before comparing.
 */
package xyz.valsazo.gptx.mvp.hot_group

import app.storage.AppStorage
import app.viewbinding.ExploreBinding
import app.viewbinding.MainTabBinding
import characterlist.ExploreFragment
import xyz.valsazo.gptx.mvp.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/** Explore's "hot groups" opens the characters that have a Telegram group, biggest first. */
@RunWith(GptxTestRunner::class)
class GroupChatHotActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun hotGroupsListCharactersWithGroups() {
        // Both guides are marked as seen, so the launcher routes straight to Main.
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        AppDriver.signedIn("groups@example.com")
        // Following for 1000 ms lets the splash's one-second timer fire before the next screen is
        // read.
        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        (main.binding as MainTabBinding).tabHost.binding.lnTabExplore.performClick()
        val explore = main.supportFragmentManager.fragments.filterIsInstance<ExploreFragment>().single()
        (explore.binding as ExploreBinding).lnHotGroups.performClick()

        val groups = AppDriver.follow(main) as GroupChatHotActivity
        AppDriver.followUntil(groups) { groups.listAdapter.items.isNotEmpty() }
        // An exact list checks both which characters appear and their order.
        assertEquals(listOf("Scarlet", "Luna", "Pixel"), groups.listAdapter.items.map { it.name })
    }
}
