/*
 * Opens a character profile by deep link and follows its intimacy badge to the stages sheet. The
 * first test checks a fresh chatter's sheet: three stage names and stage 0 as the current page,
 * with its progress text coloured only before the slash. It also checks the rules dialog and that
 * the chat task launches ChatRoomActivity. The second test starts from a reader who has already
 * chatted with PIXEL and follows the catalogue creator from the stage-1 task. On reopening the
 * sheet from the same profile, it finds stage 2 current.
 */
package xyz.valsazo.gptx.mvp.character.intimacy

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.storage.AppStorage
import app.ui2.IntimacyRulesDialog
import app.viewbinding.CharacterProfileBinding
import app.viewbinding.IntimacyBinding
import characterlist.CharacterListAdapter
import creator.CreatorHeaderAdapter
import intimacy.IntimacyStageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.CharacterEndpoints
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity
import xyz.valsazo.gptx.mvp.creator.profile.CreatorProfileActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/**
 * The profile's intimacy badge opens the stages from the user's current one, with the rules
 * a tap away; the current stage's open task leads to the chat with the character, or to its creator's
 * page to follow them, which completes it.
 */
@RunWith(GptxTestRunner::class)
class CharacterIntimacyActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun stagesStartAtTheCurrentOneAndItsTaskOpensTheChat() {
        // The creator signs in first only to publish; the listener signed in after is the one
        // whose profile view and stages are checked.
        val creator = AppDriver.signedIn("bard@example.com")["access_token"].asString
        val id = CharacterEndpoints.publishedCharacter(creator, "Lyra", "Sings the news of the realm", "2")
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        AppDriver.signedIn("listener@example.com")
        // The deep link carries the published id, so the profile opens straight on that character.
        val profile = AppDriver.openLink("gptx://character/detail?characterId=$id") as CharacterProfileActivity
        AppDriver.followUntil(profile) { profile.profileResp != null }
        val badge = (profile.binding as CharacterProfileBinding).btnIntimacy
        assertEquals(View.VISIBLE, badge.visibility)

        badge.performClick()
        val sheet = AppDriver.follow(profile) as CharacterIntimacyActivity
        fun pages() = sheet.supportFragmentManager.fragments.filterIsInstance<IntimacyStageFragment>()
        AppDriver.followUntil(sheet) { pages().isNotEmpty() }
        assertEquals(listOf("Strangers", "Acquaintances", "Friends"), sheet.stageList.map { it.stageLevelName })
        // first throws if no attached page has stage 0, and stageInfo!! throws on a page without
        // its info.
        val current = pages().first { it.stageInfo!!.stage == 0 }
        assertEquals("Strangers", current.binding.firstText.text.toString())
        // Only the count of completed tasks is white; "/total" keeps the text's grey.
        val progress = current.binding.secondText.text as Spanned
        // single() fails if the count text has no colour span or more than one.
        val white = progress.getSpans(0, progress.length, ForegroundColorSpan::class.java).single()
        // The span must end exactly at the slash; for text such as 2/5, it covers the 2 and stops
        // before the slash.
        assertEquals(progress.indexOf('/'), progress.getSpanEnd(white))
        val task = current.binding.secondSection.getChildAt(0)
        assertEquals("Chat with Lyra", task.findViewById<TextView>(R.id.tv_task_name).text.toString())
        val go = task.findViewById<TextView>(R.id.btn_action)
        assertEquals(sheet.getString(R.string.s_go), go.text.toString())

        // The question mark explains the stages.
        (sheet.binding as IntimacyBinding).btnIntimacyFaq.performClick()
        AppDriver.follow(sheet)
        assertEquals(1, sheet.supportFragmentManager.fragments.count { it is IntimacyRulesDialog })

        go.performClick()
        // Read from the application's shadow, which records the next started activity rather than
        // launching it.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ChatRoomActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun followingTheCatalogueCreatorFromTheFollowTaskReachesTheNextStage() {
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        // The reader has chatted with Pixel, so following its creator is the open task.
        CharacterEndpoints.chatted(AppDriver.signedIn("arcade@example.com")["access_token"].asString, PIXEL, "Game on.")
        val profile = AppDriver.openLink("gptx://character/detail?characterId=$PIXEL") as CharacterProfileActivity
        AppDriver.followUntil(profile) { profile.profileResp != null }
        // Each call clicks the badge on the same profile and waits for the stages, so a second
        // call after the sheet is finished loads them again.
        fun openSheet(): CharacterIntimacyActivity {
            (profile.binding as CharacterProfileBinding).btnIntimacy.performClick()
            val sheet = AppDriver.follow(profile) as CharacterIntimacyActivity
            AppDriver.followUntil(sheet) { sheet.stageList.isNotEmpty() }
            return sheet
        }
        val sheet = openSheet()
        assertEquals(1, sheet.currentStage)
        fun current() = sheet.supportFragmentManager.fragments.filterIsInstance<IntimacyStageFragment>().firstOrNull { it.stageInfo?.stage == 1 }
        // The stage-1 page may attach after stageList fills, so it is awaited separately.
        AppDriver.followUntil(sheet) { current() != null }
        val task = current()!!.binding.secondSection.getChildAt(0)
        assertEquals("Follow gptx", task.findViewById<TextView>(R.id.tv_task_name).text.toString())
        task.findViewById<TextView>(R.id.btn_action).performClick()

        val page = AppDriver.follow(sheet) as CreatorProfileActivity
        val header = page.headerAdapter.value as CreatorHeaderAdapter
        val characters = page.adapter.value as CharacterListAdapter
        AppDriver.followUntil(page) { header.profile != null && characters.items.isNotEmpty() }
        assertEquals("gptx", header.profile?.userName)
        assertTrue(characters.items.any { it.name == "Pixel" })
        val followers = header.findViewById<TextView>(R.id.tv_followers_num)
        // The follow is checked as a change of one, whatever count the catalogue creator starts
        // with.
        val before = followers.text.toString().toInt()
        header.btnFollow.performClick()
        AppDriver.followUntil(page) { followers.text.toString() == "${before + 1}" }
        assertEquals("${before + 1}", followers.text.toString())

        // Both screens are finished, so the badge click below opens a new sheet that fetches the
        // stage again.
        page.finish()
        sheet.finish()
        assertEquals(2, openSheet().currentStage)
    }

    private companion object {
        /** The catalogue's Pixel, made by its creator gptx. */
        const val PIXEL = 113
    }
}
