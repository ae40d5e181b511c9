package xyz.valsazo.gptx.push

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.storage.AppStorage
import app.viewbinding.MainTabBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.backend.MainEndpoints
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/** A push data message makes the app fetch what changed at the server. */
@RunWith(GptxTestRunner::class)
class GoogleFcmServiceTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @After
    fun letAnswersIn() {
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun autonomousReplyMessageRefreshesTheUnreadCount() {
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        val token = AppDriver.signedIn("pushed@example.com")["access_token"].asString
        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        val badge = (main.binding as MainTabBinding).tabHost.binding.tvChatUnreadNum as TextView
        // The chats tab's own check at start finds nothing unread.
        AppDriver.followUntil(main) { badge.text.toString() == "0" }
        assertEquals(View.INVISIBLE, badge.visibility)

        // A character writes while the app is in the background; FCM delivers the server's data
        // message to the app's messaging service as Android does, in a MESSAGING_EVENT intent.
        MainEndpoints.characterWrites(token, "Luna", "I saved you a seat at the market.")
        val message = Intent("com.google.firebase.MESSAGING_EVENT").setClass(main, GoogleFcmService::class.java)
            .putExtra("from", "1049568113570")
            .putExtra("google.message_id", "0:1718000000000000%abcdef")
            .putExtra("event_type", "Character_Autonomous_Reply")
        Robolectric.buildService(GoogleFcmService::class.java, message).create().startCommand(0, 1)

        AppDriver.followUntil(main) { badge.text.toString() == "1" }
        assertEquals("1", badge.text.toString())
        assertEquals(View.VISIBLE, badge.visibility)
    }
}
