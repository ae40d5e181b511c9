package xyz.valsazo.gptx.mvp.chat.text2Img

import android.os.Looper
import android.view.View
import app.storage.AppStorage
import app.ui2.ConfirmDialog
import app.viewbinding.ChatFragmentBinding
import chat.presenter.ChatPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.http.network.RequestManager
import xyz.valsazo.gptx.mvp.login.TwitterLoginActivity
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/**
 * The text-to-image room of a painter character (character_type 98), opened as its
 * profile's "chat" opens it: a typed prompt becomes a picture job, which the room polls until the
 * picture is drawn and then shows and keeps.
 */
@RunWith(GptxTestRunner::class)
class Text2ImgActivityTest {

    @Before
    fun freshInstall() {
        AppDriver.freshInstall()
        AppStorage.prefs.edit().putBoolean("pref_guid", true).apply()
    }

    /** Polls still on their way would reach the next test's screens: they are let in first. */
    @After
    fun drainAnswers() {
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    @Test
    fun aPromptIsPolledUntilItsPictureShows() {
        AppDriver.signedInWithX("painter-x-code")
        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        val character = RequestManager.api().getCharacterProfile(107).blockingFirst().data.character
        Text2ImgActivity.start(main, character)
        val room = AppDriver.follow(main) as Text2ImgActivity
        // The greeting (text and picture) is shown once the history was read off the main thread.
        assertTrue(AppDriver.awaitMain { room.getAdapter().itemCount >= 2 })
        val count = room.messages.size

        val bar = (room.binding as ChatFragmentBinding).chatInputContainer
        bar.binding.edtInquiry.setText("a red boat on a green lake")
        bar.binding.tvSend.performClick()
        assertEquals(count + 2, room.messages.size)
        assertEquals("a red boat on a green lake", room.messages[count].content)
        val picture = room.currentMessage!!
        assertTrue(room.waitingForJob)
        // The job is submitted, polled (the stand-in's first answer: still drawing) and polled
        // again three seconds later, when the picture is done.
        assertTrue(AppDriver.awaitMain { picture.imgJobId > 0 })
        assertTrue(AppDriver.awaitMain { !room.waitingForJob })
        assertEquals(5, picture.msgType)
        assertTrue(picture.imgUrl, picture.imgUrl.startsWith(System.getProperty("gptx.api.host")))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val row = (room.binding as ChatFragmentBinding).rvChat.findViewHolderForAdapterPosition(room.messages.size - 1)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.iv_image).visibility)
        // Both turns are kept, the picture with its address.
        val dao = (room.presenter as ChatPresenter).chatDao()
        assertEquals(picture.imgUrl, dao.queryChatHistoryByUUID(picture.uuid)!!.img_url)
        assertEquals(picture.uuid, dao.queryChatHistoryByUUID(room.messages[count].uuid)!!.related_uuid)
    }

    /** The painter's greeting stays on the painter's side when the room is opened again. */
    @Test
    fun theGreetingStaysThePaintersWhenTheRoomIsOpenedAgain() {
        AppDriver.signedInWithX("painter-greeting-x-code")
        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        val character = RequestManager.api().getCharacterProfile(107).blockingFirst().data.character
        Text2ImgActivity.start(main, character)
        val room = AppDriver.follow(main) as Text2ImgActivity
        assertTrue(AppDriver.awaitMain { room.getAdapter().itemCount >= 2 })
        room.finish()
        Text2ImgActivity.start(main, character)
        val again = AppDriver.follow(main) as Text2ImgActivity
        assertTrue(AppDriver.awaitMain { again.getAdapter().itemCount >= 2 })
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals("Describe a picture and I will paint it.", again.messages[0].content)
        val row = (again.binding as ChatFragmentBinding).rvChat.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.iv_character_avatar)?.visibility)
    }

    /** Without X linked, a prompt is not sent: the room asks for X, and "Go" opens X's sign-in. */
    @Test
    fun withoutXLinkedAPromptAsksForX() {
        AppDriver.signedIn("no-x-painter@example.com")
        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        val character = RequestManager.api().getCharacterProfile(107).blockingFirst().data.character
        Text2ImgActivity.start(main, character)
        val room = AppDriver.follow(main) as Text2ImgActivity
        assertTrue(AppDriver.awaitMain { room.getAdapter().itemCount >= 2 })
        val count = room.messages.size
        val bar = (room.binding as ChatFragmentBinding).chatInputContainer
        bar.binding.edtInquiry.setText("a lighthouse at dusk")
        bar.binding.tvSend.performClick()
        AppDriver.follow(room)
        assertEquals(count, room.messages.size)
        assertFalse(room.waitingForJob)
        val dialog = room.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        assertEquals(room.getString(R.string.s_twitter_limit), dialog.content.toString())
        dialog.binding.okButton.performClick()
        assertTrue(AppDriver.follow(room) is TwitterLoginActivity)
    }
}
