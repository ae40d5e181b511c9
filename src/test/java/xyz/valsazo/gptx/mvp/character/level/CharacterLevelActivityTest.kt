/*
 * Checks that a character's level, shown on its profile and on the level screen, follows from how
 * many users chatted with it. One user publishes it, two others chat with it, and a third opens
 * its share link, taps the level and follows to the level screen.
 */
package xyz.valsazo.gptx.mvp.character.level

import app.storage.AppStorage
import app.viewbinding.CharacterProfileBinding
import app.viewbinding.LevelProgressBinding
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.backend.CharacterEndpoints
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/** The profile's level opens the level screen with the character's level and its progress. */
@RunWith(GptxTestRunner::class)
class CharacterLevelActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun levelAndProgressFollowTheCharactersChatters() {
        val creator = AppDriver.signedIn("levels@example.com")["access_token"].asString
        val id = CharacterEndpoints.publishedCharacter(creator, "Atlas", "Carries the weight of every question", "5")
        // Two users have chatted with it: 60 experience each, 100 a level.
        CharacterEndpoints.chatted(AppDriver.signedIn("first@example.com")["access_token"].asString, id, "Hello")
        CharacterEndpoints.chatted(AppDriver.signedIn("second@example.com")["access_token"].asString, id, "Hi")

        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        AppDriver.signedIn("climber@example.com")
        val profile = AppDriver.openLink("gptx://character/detail?characterId=$id") as CharacterProfileActivity
        // The level label is filled from the profile response, so it is read only once that
        // response has arrived.
        AppDriver.followUntil(profile) { profile.profileResp != null }
        val tvLevel = (profile.binding as CharacterProfileBinding).tvLevel
        // Two users at 60 each give 120 experience. That passes one full level of 100, so the
        // label reads Lv.2.
        assertEquals("Lv.2", tvLevel.text.toString())

        tvLevel.performClick()
        val level = AppDriver.follow(profile) as CharacterLevelActivity
        val binding = level.binding as LevelProgressBinding
        assertEquals("Lv.2", binding.textView1.text.toString())
        // The 20 experience beyond the level's 100 is 20 of the next 100, so the progress is 20%.
        assertEquals("20%", binding.textView2.text.toString())
    }
}
