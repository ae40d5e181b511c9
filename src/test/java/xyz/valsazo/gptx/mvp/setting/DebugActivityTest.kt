package xyz.valsazo.gptx.mvp.setting

import android.view.View
import app.media.UserDataCache
import databinding.SettingBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import xyz.valsazo.gptx.AppGlobals
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/**
 * The debug panel. Settings hides its row; in a test environment (a debug build's
 * config) tapping the version icon shows it, and the panel sets and unsets premium on this device.
 */
@RunWith(GptxTestRunner::class)
class DebugActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @After
    fun releaseBuild() {
        AppGlobals.config.debug = false
    }

    @Test
    fun debugPanelTogglesPremium() {
        AppGlobals.config.debug = true
        val settings = openSettings("tester@example.com")
        val binding = settings.binding as SettingBinding
        assertEquals(View.GONE, binding.lnDebug.visibility)
        binding.ivVersion.performClick()
        assertEquals(View.VISIBLE, binding.lnDebug.visibility)
        // The profile the rewards tab fetched is the one the panel changes.
        AppDriver.followUntil(settings) { UserDataCache.userHolder.userProfile != null }
        binding.lnDebug.performClick()
        val debug = AppDriver.follow(settings) as DebugActivity

        debug.findViewById<View>(R.id.ln_set_vip).performClick()
        assertTrue(UserDataCache.userHolder.isVip())
        debug.findViewById<View>(R.id.ln_set_not_vip).performClick()
        assertFalse(UserDataCache.userHolder.isVip())
    }
}
