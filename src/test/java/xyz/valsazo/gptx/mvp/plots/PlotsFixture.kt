package xyz.valsazo.gptx.mvp.plots

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.platform.app.InstrumentationRegistry
import app.crypto2.AppRouter
import app.media.UserDataCache
import app.network.RequestUtils
import app.viewbinding.CharacterProfileBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.CharacterEndpoints
import xyz.valsazo.gptx.http.network.RequestManager
import xyz.valsazo.gptx.model.PlotsGuidedBean
import xyz.valsazo.gptx.model.req.PlotsCreateReq
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.testing.AppDriver
import java.time.Duration

/**
 * The plots tests' way in: a signed-in start (with X linked, as the chat rooms ask) on the Main
 * screen, and the profile of a character of the user's own, where the plot cards are made and
 * opened. The character is one the user made and published (as the character jobs do).
 */
object PlotsFixture {

    class Start(val main: MainActivity, val characterId: Int)

    fun start(xCode: String, characterName: String): Start {
        val login = AppDriver.signedInWithX(xCode)
        val characterId = CharacterEndpoints.publishedCharacter(login["access_token"].asString, characterName, "Tells stories in rounds")
        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        // The start loads the user's profile; the profile screen tells the creator by its user id.
        val userId = login["profile"].asJsonObject["user_id"].asString
        assertTrue(AppDriver.awaitMain { UserDataCache.userHolder.getUserId() == userId })
        return Start(main, characterId)
    }

    /** The character's profile, opened from the Main screen, with its plot cards shown. */
    fun profile(start: Start): CharacterProfileActivity {
        AppRouter.openCharacterProfile(start.main, start.characterId, 0)
        val profile = AppDriver.follow(start.main) as CharacterProfileActivity
        assertTrue(AppDriver.awaitMain { profile.profileResp != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return profile
    }

    /**
     * Ends a test: answers still on their way are let in, and the profile screens it left open
     * count as gone (CharacterProfileActivity.isActive is process-wide and only an onDestroy
     * clears it; another test's chat room would otherwise take a profile to be behind it).
     */
    fun leave() {
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CharacterProfileActivity.isActive = false
    }

    /** A plot of the character made at the backend, as the create screens save one. */
    fun plot(characterId: Int, name: String, rounds: List<Pair<Int, String>>) {
        val req = PlotsCreateReq().apply {
            this.characterId = characterId
            plotName = name
            plotDescription = "$name, told in a few rounds."
            plotPrologue = "Welcome to $name."
            plotGuidedList = rounds.map { (type, text) -> PlotsGuidedBean().apply { contentType = type; content = text } }
        }
        val answer = RequestManager.api().createPlot(RequestUtils.toRequestBody(req)).blockingFirst()
        assertEquals(200, answer.code)
    }

    /** Taps the profile's plot card named [name]. */
    fun openCard(profile: CharacterProfileActivity, name: String) {
        val list = (profile.binding as CharacterProfileBinding).rvPlotsCard
        assertTrue(AppDriver.awaitMain { (0 until list.childCount).any { AppDriver.texts(list.getChildAt(it)).contains(name) } })
        val card = (0 until list.childCount).map { list.getChildAt(it) }.first { AppDriver.texts(it).contains(name) }
        card.performClick()
    }

    /**
     * The app's answer to an intent with FLAG_ACTIVITY_CLEAR_TOP | SINGLE_TOP for a screen in the
     * back stack, as Android gives it: the screens above [target] close, and [target] gets the
     * intent and comes back to the front (its onResume runs again).
     */
    fun clearTop(target: android.app.Activity, above: List<android.app.Activity>) {
        // Intents the screens above handed to other apps (the gallery, the crop screen) come first.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val found = mutableListOf<Intent>()
        assertTrue(AppDriver.awaitMain {
            while (found.isEmpty() && app.peekNextStartedActivity() != null) {
                app.nextStartedActivity.takeIf { it.component?.className == target.javaClass.name }?.let { found.add(it) }
            }
            found.isNotEmpty()
        })
        val intent = found.single()
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        above.forEach { it.finish() }
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(target)
        instrumentation.callActivityOnNewIntent(target, intent)
        instrumentation.callActivityOnResume(target)
    }

    /** The first view under [root] whose shown text is [text]. */
    fun viewWithText(root: View, text: String): View? = when {
        root is android.widget.TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }
}
