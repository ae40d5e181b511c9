/*
 * Starts the app from a fresh install through its launcher to the Main screen and checks what the
 * chats tab lists. The first test writes messages at the backend before the launch, then waits
 * until the list and the tab badge have both filled. The second makes a chat by sending a message
 * in a chat room, finishes that room, launches again and taps the listed row. Each test sets the
 * same two prefs before any screen starts, as MainActivityTest's start does.
 */
package xyz.valsazo.gptx.mvp.main.chats

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.storage.AppStorage
import app.viewbinding.ChatBinding
import app.viewbinding.MainTabBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.backend.MainEndpoints
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.http.network.RequestManager
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import java.time.Duration

/** The chats tab lists the user's recent chats with their unread counts. */
@RunWith(GptxTestRunner::class)
class ChatsFragmentTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun recentChatsShowUnreadCounts() {
        // "main_new_user_guide" set to true keeps the new user's spotlight overlay away, so it
        // cannot cover the list.
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        val token = AppDriver.signedIn("chats@example.com")["access_token"].asString
        MainEndpoints.characterWrites(token, "Kaito", "Ready for a duel?")
        MainEndpoints.characterWrites(token, "Luna", "The market opens at dusk.")
        // Luna gets two messages and Kaito one, which gives the expected row badges 2 and 1 and a
        // tab badge of 3.
        MainEndpoints.characterWrites(token, "Luna", "Are you coming?")

        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        val list = main.supportFragmentManager.fragments.filterIsInstance<ChatsFragment>().single().binding.rvList
        val tabBadge = (main.binding as MainTabBinding).tabHost.binding.tvChatUnreadNum as TextView
        // Both conditions are waited for together, so the asserts below never read a list that is
        // filled while the badge is still empty, or the other way round.
        AppDriver.followUntil(main) { list.childCount == 2 && tabBadge.text.toString() == "3" }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
        // Luna comes first because her last message was written after Kaito's.
        assertEquals(listOf("Luna", "Kaito"), rows.map { text(it, R.id.tv_row_title) })
        assertEquals(listOf("2", "1"), rows.map { text(it, R.id.tv_row_badge) })
        assertEquals("Are you coming?", text(rows[0], R.id.tv_row_subtitle))
        // The chats tab's badge counts every unread message.
        assertEquals("3", tabBadge.text.toString())
    }

    /** A character the user chatted with is listed by its name, and its row opens its room. */
    @Test
    fun aChattedCharacterIsListedByNameAndItsRowOpensItsRoom() {
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        AppDriver.signedInWithX("chats-x-code")
        val first = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        // The room for character 101 opens straight from the first Main screen; the profile fetch
        // blocks the test thread until it answers.
        ChatRoomActivity.start(first, RequestManager.api().getCharacterProfile(101).blockingFirst().data.character)
        val room = AppDriver.follow(first) as ChatRoomActivity
        assertTrue(AppDriver.awaitMain { room.getAdapter().itemCount > 0 })
        // The greeting is shown before the room takes a message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (room.binding as ChatBinding).chatInputContainer.binding.edtInquiry.setText("Count my pens")
        (room.binding as ChatBinding).chatInputContainer.binding.tvSend.performClick()
        // The answer must be fully shown and the room idle before it is finished, or the next
        // launch may find no chat.
        assertTrue(AppDriver.awaitMain { room.currentAnswer!!.animated == 2 && !room.animating && !room.requesting })
        room.finish()

        // The next start lists the chat under the character's name.
        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        val list = main.supportFragmentManager.fragments.filterIsInstance<ChatsFragment>().single().binding.rvList
        AppDriver.followUntil(main) { list.childCount == 1 }
        // The row shows the character's name, which the backend gives as "Ada" for character 101.
        assertEquals("Ada", list.getChildAt(0).findViewById<TextView>(R.id.tv_row_title).text.toString())
        list.getChildAt(0).performClick()
        val again = AppDriver.follow(main) as ChatRoomActivity
        // The input hint names the character, which shows the row reopened the same room.
        assertEquals("Message Ada", (again.binding as ChatBinding).chatInputContainer.binding.edtInquiry.hint.toString())
    }
}
