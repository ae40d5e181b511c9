package xyz.valsazo.gptx.mvp.schema

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.crypto2.AppRouter
import app.storage.AppStorage
import app.viewbinding.CharacterProfileBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.mvp.launcher.SplashActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/** A link to a character opens its profile, by way of the launcher when the app is not running. */
@RunWith(GptxTestRunner::class)
class CharacterLinkActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @After
    fun letAnswersIn() {
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun characterLinkOpensTheProfileOnAColdStart() {
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        AppDriver.signedIn("linked@example.com")
        // A cold start is a new process: no screen of the app lives yet.
        AppRouter.liveActivities().clear()

        // The browser hands the link to the activity whose manifest filter answers it.
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("gptx://character/detail?characterId=101"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val handler = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(CharacterLinkActivity::class.java.name, handler.name)
        link.component = ComponentName(handler.packageName, handler.name)

        val splash = AppDriver.follow(AppDriver.open(link))
        assertEquals(SplashActivity::class.java, splash.javaClass)
        val profile = AppDriver.follow(splash, 1_000) as CharacterProfileActivity
        assertEquals(101, profile.intent.getIntExtra("extra_character_id", -1))
        val name = (profile.binding as CharacterProfileBinding).tvCharacterName
        AppDriver.followUntil(profile) { name.text.toString() == "Ada" }
        assertEquals("Ada", name.text.toString())
    }
}
