package xyz.valsazo.gptx.mvp.character.intimacy

import android.view.View
import android.widget.TextView
import app.storage.AppStorage
import app.ui2.IntimacyRulesDialog
import app.viewbinding.CharacterProfileBinding
import app.viewbinding.IntimacyBinding
import creator.CreatorHeaderAdapter
import intimacy.IntimacyStageFragment
import org.junit.Assert.assertEquals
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
 * Job 26: the profile's intimacy badge opens the stages from the user's current one, with the rules
 * a tap away; the current stage's open task leads to the chat with the character, or to its creator's
 * page to follow them.
 */
@RunWith(GptxTestRunner::class)
class CharacterIntimacyActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun stagesStartAtTheCurrentOneAndItsTaskOpensTheChat() {
        val creator = AppDriver.signedIn("bard@example.com")["access_token"].asString
        val id = CharacterEndpoints.publishedCharacter(creator, "Lyra", "Sings the news of the realm", "2")
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        AppDriver.signedIn("listener@example.com")
        val profile = AppDriver.openLink("gptx://character/detail?characterId=$id") as CharacterProfileActivity
        AppDriver.followUntil(profile) { profile.profileResp != null }
        val badge = (profile.binding as CharacterProfileBinding).btnIntimacy
        assertEquals(View.VISIBLE, badge.visibility)

        badge.performClick()
        val sheet = AppDriver.follow(profile) as CharacterIntimacyActivity
        fun pages() = sheet.supportFragmentManager.fragments.filterIsInstance<IntimacyStageFragment>()
        AppDriver.followUntil(sheet) { pages().isNotEmpty() }
        assertEquals(listOf("Strangers", "Acquaintances", "Friends"), sheet.stageList.map { it.stageLevelName })
        val current = pages().first { it.stageInfo!!.stage == 0 }
        assertEquals("Strangers", current.binding.firstText.text.toString())
        val task = current.binding.secondSection.getChildAt(0)
        assertEquals("Chat with Lyra", task.findViewById<TextView>(R.id.tv_task_name).text.toString())
        val go = task.findViewById<TextView>(R.id.btn_action)
        assertEquals(sheet.getString(R.string.s_go), go.text.toString())

        // The question mark explains the stages.
        (sheet.binding as IntimacyBinding).btnIntimacyFaq.performClick()
        AppDriver.follow(sheet)
        assertEquals(1, sheet.supportFragmentManager.fragments.count { it is IntimacyRulesDialog })

        go.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ChatRoomActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun theFollowTaskOpensTheCreatorsPage() {
        val creator = AppDriver.signedIn("poet@example.com")
        val id = CharacterEndpoints.publishedCharacter(creator["access_token"].asString, "Ode", "Rhymes on request", "2")
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        // The reader has chatted with the character, so following its creator is the open task.
        CharacterEndpoints.chatted(AppDriver.signedIn("reader2@example.com")["access_token"].asString, id, "A rhyme for you.")
        val profile = AppDriver.openLink("gptx://character/detail?characterId=$id") as CharacterProfileActivity
        AppDriver.followUntil(profile) { profile.profileResp != null }
        (profile.binding as CharacterProfileBinding).btnIntimacy.performClick()
        val sheet = AppDriver.follow(profile) as CharacterIntimacyActivity
        fun current() = sheet.supportFragmentManager.fragments.filterIsInstance<IntimacyStageFragment>().firstOrNull { it.stageInfo?.stage == 1 }
        AppDriver.followUntil(sheet) { current() != null }
        current()!!.binding.secondSection.getChildAt(0).findViewById<TextView>(R.id.btn_action).performClick()

        val page = AppDriver.follow(sheet) as CreatorProfileActivity
        val header = page.headerAdapter.value as CreatorHeaderAdapter
        AppDriver.followUntil(page) { header.profile != null }
        assertEquals("poet", header.profile?.userName)
    }
}
