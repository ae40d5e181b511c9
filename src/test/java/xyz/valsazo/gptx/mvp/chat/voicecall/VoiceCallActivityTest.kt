package xyz.valsazo.gptx.mvp.chat.voicecall

import android.Manifest
import android.os.Looper
import app.audio.PlayerHolder
import app.audio.VoiceHolder
import app.media.UserDataCache
import app.storage.AppStorage
import app.util.FileUtils
import app.viewbinding.ChatBinding
import app.viewbinding.VoiceCallBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.backend.PlusEndpoints
import stubs.backend.VoiceEndpoints
import xyz.valsazo.gptx.http.network.RequestManager
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.mvp.subscription.SubscribePlusActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import java.io.File

/**
 * The voice call with a voiced character: the chat room's call button opens it (the
 * microphone permission granted), and after connecting the user speaks, the recording is turned
 * into text, the character's streamed answer is spoken back, and the user's turn comes again.
 */
@RunWith(GptxTestRunner::class)
class VoiceCallActivityTest {

    @Before
    fun freshInstall() {
        AppDriver.freshInstall()
        AppStorage.prefs.edit().putBoolean("pref_guid", true).apply()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The device's media player: Robolectric's knows any clip as 0.5 s long.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
    }

    /** The call leaves the players and timers running on other threads: they are stopped first. */
    @After
    fun hangUp() {
        VoiceHolder.stop()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    /** The call with the voiced character 106, opened from its chat room by a user signed in with X ([code]). */
    private fun openCall(code: String, plus: Boolean): VoiceCallActivity {
        val token = AppDriver.signedInWithX(code)["access_token"].asString
        if (plus) PlusEndpoints.subscribePlus(token)
        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        assertTrue(AppDriver.awaitMain { UserDataCache.userHolder.userProfile != null })
        val character = RequestManager.api().getCharacterProfile(106).blockingFirst().data.character
        ChatRoomActivity.start(main, character)
        val room = AppDriver.follow(main) as ChatRoomActivity
        assertTrue(AppDriver.awaitMain { room.getAdapter().itemCount > 0 })
        (room.binding as ChatBinding).chatInputContainer.binding.ivVoiceCall.performClick()
        return AppDriver.follow(room) as VoiceCallActivity
    }

    /** A Plus user's turn: what was said is heard by the backend and answered aloud, then the user speaks again. */
    @Test
    fun aSpokenQuestionIsAnsweredAloud() {
        val call = openCall("call-plus-x-code", plus = true)
        assertEquals(VoiceCallActivity.CONNECTING_STATE, call.state)
        // After connecting, the user's turn: the microphone records.
        assertTrue(AppDriver.awaitMain { call.state == 1 && call.recorder != null })
        // The device's microphone: what the user says goes into the recording.
        File(call.outputPath).writeText("tell me about the moon")
        // A quiet spell ends the turn: the recording is sent to be turned into text.
        assertTrue(AppDriver.awaitMain { call.state == 3 })
        assertTrue(AppDriver.awaitMain { VoiceEndpoints.heardTexts().lastOrNull() == "tell me about the moon" })
        // The answer is spoken: the character's clips (made by the backend from its words) play.
        assertTrue(AppDriver.awaitMain { call.state == 4 && call.isStarted })
        val playing = shadowOf(PlayerHolder.instance.mediaPlayer!!).dataSource
        val clips = File(FileUtils.tempAudioDir()).listFiles()!!.filter { it.name.endsWith(".mp3") }
        val clip = clips.single { DataSource.toDataSource(it.path) == playing }
        assertEquals("RIFF", clip.readBytes().copyOf(4).toString(Charsets.US_ASCII))
        // Once the whole answer was heard, it is the user's turn again.
        assertTrue(AppDriver.awaitMain { call.state == 1 && PlayerHolder.instance.listener == null })
        assertTrue(!call.isFinishing)
    }

    /** The call shows whom the user calls: the character's name and description. */
    @Test
    fun theCallShowsTheCharacter() {
        val binding = openCall("call-name-x-code", plus = true).viewBinding as VoiceCallBinding
        assertEquals("Faye", binding.tvCharacterName.text.toString())
        assertEquals("Faye. Reads answers aloud.", binding.tvCharacterDesc.text.toString())
    }

    /** A user without Plus (nor a free trial) is offered Plus; closing that page ends the call. */
    @Test
    fun theCallEndsForAUserWithoutPlus() {
        val call = openCall("call-free-x-code", plus = false)
        // Connecting takes a little under two seconds; then the call checks the user's Plus.
        val offer = AppDriver.follow(call, 2_500)
        assertTrue(offer.toString(), offer is SubscribePlusActivity)
        assertTrue(call.state != 1 && call.recorder == null)
        (offer as SubscribePlusActivity).closePage()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(call.isFinishing)
    }
}
