/*
 * Launches a fresh install into the guide and checks that it has three pages. It steps through
 * them, checking that the bottom bar stays hidden until the last page. It then taps the bar and
 * expects login, the guide finished and the guide-seen flag stored.
 */
package xyz.valsazo.gptx.mvp.launcher

import android.view.View
import app.storage.AppStorage
import app.viewbinding.PagerIndicatorBinding2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import xyz.valsazo.gptx.mvp.login.LoginActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/** The first-run guide, three pages; Continue shows on the last and leads to login. */
@RunWith(GptxTestRunner::class)
class GuideActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun threePagesThenContinueOpensLoginOnce() {
        val guide = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as GuideActivity
        val binding = guide.binding as PagerIndicatorBinding2
        assertEquals(3, binding.viewPager.adapter!!.itemCount)
        // The bar is checked before each move, so it must be invisible on pages 0 and 1 and
        // visible only once page 2 shows.
        for (page in 1..2) {
            assertEquals(View.INVISIBLE, binding.bottomBar.visibility)
            binding.viewPager.currentItem = page
            AppDriver.follow(guide)
        }
        assertEquals(View.VISIBLE, binding.bottomBar.visibility)

        binding.bottomBar.performClick()
        assertTrue(AppDriver.follow(guide) is LoginActivity)
        assertTrue(guide.isFinishing)
        // The splash reads pref_guid to skip the guide on later launches.
        assertTrue(AppStorage.prefs.getBoolean("pref_guid", false))
    }
}
