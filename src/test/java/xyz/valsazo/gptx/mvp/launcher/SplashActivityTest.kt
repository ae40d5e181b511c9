/*
 * Launches the app and checks where the splash routes once its one-second timer runs. A first run
 * goes to the guide, a seen guide without a session goes to login, and a seen guide with a session
 * goes to Main. Each test starts from a fresh install, so only the prefs and sign-in set in that
 * test decide the route.
 */
package xyz.valsazo.gptx.mvp.launcher

import app.storage.AppStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import xyz.valsazo.gptx.mvp.login.LoginActivity
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/** The launcher's splash routes by first run, guide seen and login, after its 1-second timer. */
@RunWith(GptxTestRunner::class)
class SplashActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    private fun launch() = AppDriver.open(AppDriver.launcherIntent())

    @Test
    fun firstRunOpensTheGuideAfterOneSecond() {
        val splash = launch()
        assertTrue(splash is SplashActivity)
        // Nothing opens before the timer.
        assertEquals(splash, AppDriver.follow(splash, 900))
        // Following for 900 ms and then 100 ms brackets the timer: the splash is still current at
        // 900 ms and replaced by 1000 ms.
        val screen = AppDriver.follow(splash, 100)
        assertTrue(screen is GuideActivity)
        assertTrue(splash.isFinishing)
        // A first run stores first_install as true. When the guide has already been seen, the next
        // test expects it stored as false instead.
        assertTrue(AppStorage.prefs.getBoolean("first_install", false))
    }

    @Test
    fun guideSeenWithoutLoginOpensLogin() {
        AppStorage.prefs.edit().putBoolean("pref_guid", true).apply()
        assertTrue(AppDriver.follow(launch(), 1_000) is LoginActivity)
        assertEquals(false, AppStorage.prefs.getBoolean("first_install", true))
    }

    @Test
    fun loggedInRunOpensMain() {
        AppStorage.prefs.edit().putBoolean("pref_guid", true).apply()
        AppDriver.signedIn("splash@example.com")
        // The exact class is compared, so a different activity that only derives from Main would
        // fail.
        assertEquals(MainActivity::class.java, AppDriver.follow(launch(), 1_000).javaClass)
    }
}
