package xyz.valsazo.gptx.mvp.main.chats

import android.view.View
import android.widget.TextView
import app.storage.AppStorage
import app.viewbinding.MainTabBinding
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.backend.MainEndpoints
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/** Job 10: the chats tab lists the user's recent chats with their unread counts. */
@RunWith(GptxTestRunner::class)
class ChatsFragmentTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun recentChatsShowUnreadCounts() {
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        val token = AppDriver.signedIn("chats@example.com")["access_token"].asString
        MainEndpoints.characterWrites(token, "Kaito", "Ready for a duel?")
        MainEndpoints.characterWrites(token, "Luna", "The market opens at dusk.")
        MainEndpoints.characterWrites(token, "Luna", "Are you coming?")

        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        val list = main.supportFragmentManager.fragments.filterIsInstance<ChatsFragment>().single().binding.rvList
        val tabBadge = (main.binding as MainTabBinding).tabHost.binding.tvChatUnreadNum as TextView
        AppDriver.followUntil(main) { list.childCount == 2 && tabBadge.text.toString() == "3" }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Luna", "Kaito"), rows.map { text(it, R.id.tv_row_title) })
        assertEquals(listOf("2", "1"), rows.map { text(it, R.id.tv_row_badge) })
        assertEquals("Are you coming?", text(rows[0], R.id.tv_row_subtitle))
        // The chats tab's badge counts every unread message.
        assertEquals("3", tabBadge.text.toString())
    }
}
