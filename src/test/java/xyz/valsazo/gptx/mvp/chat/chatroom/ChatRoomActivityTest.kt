package xyz.valsazo.gptx.mvp.chat.chatroom

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.media.AudioPlayer
import app.media.UserDataCache
import app.storage.AppStorage
import app.ui2.ChatHistoryShareDialog
import app.ui2.ConfirmDialog
import app.ui2.RateUsDialog
import app.ui2.WikiDialog
import app.ui2.ReportDialog
import app.ui2.ReportReasonDialog
import app.viewbinding.CharacterProfileBinding
import app.viewbinding.ChatBinding
import app.viewbinding.ImagePagerBinding
import app.ui2.SelectionItemAdapter
import chat.presenter.ChatPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.http.network.RequestManager
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.mvp.chat.chatroom.image.WatchImageActivity
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.mvp.subscription.SubscribePlusActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import stubs.backend.BackendStandIn
import stubs.backend.PlusEndpoints
import stubs.backend.VoiceEndpoints

/**
 * A character's chat room. The room is reached from the start: a signed-in
 * start opens the Main screen, and from it the room is opened as the app's own callers open it
 * (the character profile's "chat" hands ChatRoomActivity.start the character of its profile),
 * not through Main's tabs. The chat rooms ask for a linked X account, so the user signs in with X.
 */
@RunWith(GptxTestRunner::class)
class ChatRoomActivityTest {

    @Before
    fun freshInstall() {
        AppDriver.freshInstall()
        AppStorage.prefs.edit().putBoolean("pref_guid", true).apply()
    }

    /**
     * The room of the stand-in's character [characterId], its history (or greeting) shown. The user
     * signs in with X as [code]; a [plus] user subscribed to Plus at the backend first.
     */
    private fun openRoom(characterId: Int, code: String = "room-x-code", plus: Boolean = false): ChatRoomActivity {
        val token = AppDriver.signedInWithX(code)["access_token"].asString
        if (plus) PlusEndpoints.subscribePlus(token)
        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        // The user opens a room once Main has the profile: the room's history is the user's own.
        assertTrue(AppDriver.awaitMain { UserDataCache.userHolder.getUserId().isNotEmpty() })
        if (plus) assertTrue(AppDriver.awaitMain { UserDataCache.userHolder.isVip() })
        val character = RequestManager.api().getCharacterProfile(characterId).blockingFirst().data.character
        ChatRoomActivity.start(main, character)
        val room = AppDriver.follow(main) as ChatRoomActivity
        // The history is read off the main thread and shown once the main thread has it.
        assertTrue(AppDriver.awaitMain { room.getAdapter().itemCount > 0 })
        // The list lays its rows out on the next frames.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        return room
    }

    private fun ChatRoomActivity.input() = (binding as ChatBinding).chatInputContainer.binding

    /**
     * Types [text] and taps send; returns the answer's text as it grew, until the room finished the
     * turn (the answer shown whole, or the error row). A refused send returns nothing.
     */
    private fun send(room: ChatRoomActivity, text: String, busyMillis: Long = 0): List<String> {
        val before = room.currentAnswer
        room.input().edtInquiry.setText(text)
        room.input().tvSend.performClick()
        // The main thread is busy with other work while the answer's events come in.
        Thread.sleep(busyMillis)
        val seen = mutableListOf<String>()
        if (room.currentAnswer === before) return seen
        assertTrue(AppDriver.awaitMain {
            val answer = room.currentAnswer!!
            answer.content?.let { if (it.isNotEmpty() && seen.lastOrNull() != it) seen.add(it) }
            answer.animated == 2 && !room.animating && (!room.requesting || answer.msgType == 10011)
        })
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        return seen
    }

    /** Answers still on their way would reach the next test's screens: they are let in first. */
    @After
    fun drainAnswers() {
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    /**
     * Each message gets the character's answer streamed in, and both turns are kept in the
     * app's database.
     */
    @Test
    fun twoMessagesGetStreamedAnswersThatStayInTheHistory() {
        val room = openRoom(101)
        val before = room.messages.map { it.content }
        for (question in listOf("How many stars are there", "Count my three apples")) {
            val pieces = send(room, question)
            // The answer grows in pieces as its events arrive, and ends answering the question.
            assertTrue(pieces.toString(), pieces.size > 1 && pieces.last().startsWith(pieces.first()))
            assertTrue(pieces.last(), pieces.last().contains(question))
        }
        val after = room.messages.map { it.content }
        assertEquals(before.size + 4, after.size)
        assertTrue(AppDriver.texts(room.binding.root).contains(after.last()))
        room.finish()

        // Opened again, the room reads both turns back from the app's database.
        val again = openRoom(101)
        assertEquals(after, again.messages.map { it.content })
    }

    /** An answer whose events come in while the main thread is busy is shown and kept whole. */
    @Test
    fun anAnswerThatArrivesWhileTheRoomIsBusyIsShownAndKeptWhole() {
        val room = openRoom(103)
        val question = "Put the dentist on my list"
        val shown = send(room, question, busyMillis = 2_000).last()
        assertTrue(shown, shown.endsWith("Louder: ${question.uppercase()}!"))
        val dao = (room.presenter as ChatPresenter).chatDao()
        assertEquals(shown, dao.queryChatHistoryByUUID(room.currentAnswer!!.uuid)!!.content)
    }

    /** The character's greeting stays on the character's side when the room is opened again. */
    @Test
    fun theGreetingStaysTheCharactersWhenTheRoomIsOpenedAgain() {
        openRoom(104).finish()
        val again = openRoom(104)
        assertEquals("Clouds again. How is the sky where you are?", again.messages[0].content)
        // Other tests' turns with the character may come after it: the user scrolls up to it.
        (again.binding as ChatBinding).rvChat.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        val row = (again.binding as ChatBinding).rvChat.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.iv_character_avatar)?.visibility)
    }

    /**
     * An answer whose stream breaks off becomes the room's error row; its Retry asks again
     * and brings the whole answer, of a 36-word message too, and the room takes the next message.
     */
    @Test
    fun aBrokenOffAnswerIsRetriedWholeAndTheRoomGoesOn() {
        val room = openRoom(102)
        BackendStandIn.breakOffNextAnswer(AppStorage.prefs.getString("user_token", "")!!)
        val question = (1..36).joinToString(" ") { "word$it" }
        send(room, question)
        assertTrue(AppDriver.texts(room.binding.root).contains(room.getString(R.string.s_chat_answer_error)))
        val row = (room.binding as ChatBinding).rvChat.findViewHolderForAdapterPosition(room.messages.size - 1)!!.itemView
        row.findViewById<View>(R.id.btn_retry).performClick()
        assertTrue(AppDriver.awaitMain { !room.requesting })
        // The answer, near 800 characters, is typed out one character at a time: a minute is ample.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60))
        val answer = room.currentAnswer!!.content
        assertTrue(answer, answer.endsWith("Louder: ${question.uppercase()}!") && !room.animating)
        assertTrue(AppDriver.texts(room.binding.root).contains(answer))
        assertTrue(send(room, "Are you there").last().contains("Are you there"))
    }

    /** Send with nothing typed adds no message and asks for no answer. */
    @Test
    fun anEmptyMessageIsNotSent() {
        val room = openRoom(103)
        val count = room.messages.size
        send(room, "")
        assertEquals(count, room.messages.size)
        assertFalse(room.requesting)
    }

    /** A suggested reply of the character fills the input and is answered when sent. */
    @Test
    fun aSuggestedReplyGoesIntoTheInputAndIsAnswered() {
        val room = openRoom(104)
        val prompts = (room.binding as ChatBinding).chatPromptContainer
        assertTrue(AppDriver.awaitMain { prompts.adapter.itemCount > 0 })
        val list = prompts.promptList
        val first = list.getChildAt(0)
        val suggestion = AppDriver.texts(first).single()
        assertTrue(suggestion, suggestion.contains("Dara"))
        first.performClick()
        assertEquals(suggestion, room.input().edtInquiry.text.toString())
        assertTrue(send(room, suggestion).last().contains(suggestion))
    }

    /**
     * The model picker, opened from the assistant's title: a free user's GPT-4 leads to the Plus
     * page; a Plus user's GPT-4 is named in the title and asked for by the next message.
     */
    @Test
    fun theAssistantsModelIsPickedInItsTitle() {
        fun pickGpt4(room: ChatRoomActivity): android.widget.TextView {
            val label = (room.binding as ChatBinding).titleView.binding.tvChatModel
            assertEquals("GPT-3.5", AppDriver.texts(label).single())
            label.performClick()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.ln_chat_model4).performClick()
            return label
        }
        val free = openRoom(1, code = "model-free-code")
        assertEquals("GPT-3.5", pickGpt4(free).text.toString())
        assertEquals(SubscribePlusActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        free.finish()

        val room = openRoom(1, code = "model-plus-code", plus = true)
        assertEquals("GPT-4", pickGpt4(room).text.toString())
        send(room, "Which model is this")
        assertEquals("gpt-4", BackendStandIn.chatModels(UserDataCache.userHolder.getUserId()).last())
    }

    /** The wiki: the assistant's prompt button opens its topics; a topic's question fills the input. */
    @Test
    fun aWikiTopicOfTheAssistantGoesIntoTheInput() {
        val room = openRoom(1)
        val prompts = (room.binding as ChatBinding).chatPromptContainer
        assertTrue(AppDriver.awaitMain { prompts.wiki != null && !prompts.loadingPrompts && prompts.visibility == View.VISIBLE })
        prompts.promptButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val wiki = room.supportFragmentManager.fragments.last() as WikiDialog
        // A tapped category shows its own topics.
        wiki.binding!!.firstList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val topic = wiki.topicAdapter.getItem(0)!!
        assertEquals(wiki.categoryAdapter.getItem(1)!!.topics[0].question, topic.question)
        wiki.binding!!.secondList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(topic.question, room.input().edtInquiry.text.toString())
        assertFalse(wiki.isAdded)
    }

    /** The voice playback: a voiced character's speaker button plays the answer's fetched voice. */
    @Test
    fun theSpeakerOfAnAnswerPlaysItsVoice() {
        // The device's media player: Robolectric's knows any clip as 1 s long.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        val room = openRoom(106)
        val greeting = room.messages[0]
        val row = (room.binding as ChatBinding).rvChat.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(R.id.btn_speech).performClick()
        assertTrue(AppDriver.awaitMain { !greeting.textAudioUrl.isNullOrEmpty() })
        // The clip the stand-in made from the answer's words was kept and handed to the player.
        val clip = java.io.File(greeting.textAudioUrl)
        assertEquals("RIFF", clip.readBytes().copyOf(4).toString(Charsets.US_ASCII))
        val player = AudioPlayer.INSTANCE.mediaPlayer!!
        assertEquals(DataSource.toDataSource(clip.path), shadowOf(player).dataSource)
        assertEquals(greeting.uuid, AudioPlayer.INSTANCE.currentUuid)
    }

    /**
     * The voice answers: a voiced character answers about one typed message in five in voice
     * (the room draws it), so it is asked until it does; that answer becomes a voice row holding the
     * clip the backend spoke.
     */
    @Test
    fun aVoicedCharactersVoiceAnswerBecomesAVoiceRow() {
        // The device's media player: Robolectric's knows any clip as 1 s long.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        // A user of its own: the turns it keeps stay out of the other tests' rooms of this character.
        val room = openRoom(106, "voice-answers-x-code")
        var tries = 0
        while (room.currentAnswer?.msgType != 2 && tries++ < 50) send(room, "Read me line $tries")
        val answer = room.currentAnswer!!
        assertEquals(2, answer.msgType)
        assertEquals("RIFF", java.io.File(answer.audioUrl).readBytes().copyOf(4).toString(Charsets.US_ASCII))
        assertTrue(answer.audioDuration > 0)
    }

    /** A long-pressed answer's menu copies its text. */
    @Test
    fun aLongPressedAnswerIsCopied() {
        val room = openRoom(105)
        val answer = send(room, "Where is the old map").last()
        val row = (room.binding as ChatBinding).rvChat.findViewHolderForAdapterPosition(room.messages.size - 1)!!.itemView
        assertTrue(row.performLongClick())
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(menu.isShowing)
        menu.contentView.findViewById<View>(R.id.ln_copy).performClick()
        val clipboard = room.getSystemService(ClipboardManager::class.java)
        assertEquals(answer, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(room.getString(R.string.s_copy_success), ShadowToast.getTextOfLatestToast())
        assertFalse(menu.isShowing)
    }

    /** The share as image: the answer's turn is drawn by the capture view and saved to the pictures. */
    @Test
    fun anAnswerSharedAsAnImageIsSavedToThePictures() {
        val room = openRoom(105)
        send(room, "Draw me the coast")
        val row = (room.binding as ChatBinding).rvChat.findViewHolderForAdapterPosition(room.messages.size - 1)!!.itemView
        assertTrue(row.performLongClick())
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.ln_share).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = room.supportFragmentManager.fragments.last() as ChatHistoryShareDialog
        dialog.binding!!.leftColumn.performClick()
        // The capture view is drawn 800 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val saved = shadowOf(room.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("image/png", saved.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertFalse(dialog.isAdded)
    }

    /** The report: the room's avatar opens the character's profile, whose menu reports it. */
    @Test
    fun theCharacterIsReportedFromItsProfile() {
        val room = openRoom(103)
        val greeting = (room.binding as ChatBinding).rvChat.findViewHolderForAdapterPosition(0)!!.itemView
        greeting.findViewById<View>(R.id.iv_character_avatar).performClick()
        val profile = AppDriver.follow(room) as CharacterProfileActivity
        assertTrue(AppDriver.awaitMain { profile.profileResp != null })
        (profile.binding as CharacterProfileBinding).titleView.binding.rightIcon.performClick()
        // The more icon opens the profile actions, whose Report reports the character.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<View>(R.id.ln_report).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val categories = profile.supportFragmentManager.fragments.last() as ReportDialog
        categories.binding!!.recyclerList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val reason = profile.supportFragmentManager.fragments.last() as ReportReasonDialog
        assertFalse(categories.isAdded)
        reason.binding!!.inputField!!.setText("Spam in every answer")
        reason.binding!!.labelText.performClick()
        assertTrue(AppDriver.awaitMain { !reason.isAdded })
        assertEquals(room.getString(R.string.s_success), ShadowToast.getTextOfLatestToast())
    }

    /** The rating: liking an answer keeps the like and asks the user, once, to rate the app. */
    @Test
    fun aLikedAnswerIsKeptAndAsksForARating() {
        val room = openRoom(105)
        send(room, "Which map is the oldest")
        val answer = room.messages.last()
        val row = (room.binding as ChatBinding).rvChat.findViewHolderForAdapterPosition(room.messages.size - 1)!!.itemView
        row.findViewById<View>(R.id.btn_like).performClick()
        assertTrue(AppDriver.awaitMain { room.supportFragmentManager.fragments.any { it is RateUsDialog } })
        val dao = (room.presenter as ChatPresenter).getChatDao()
        assertTrue(AppDriver.awaitMain { dao.queryChatHistoryByUUID(answer.uuid)?.like_status == 1 })
        // Turned while it asks, the screen asks again.
        val turned = AppDriver.recreate(room) as ChatRoomActivity
        assertTrue(turned.supportFragmentManager.fragments.any { it is RateUsDialog })
    }

    /** The picture answer: a JSON extra-data chunk turns the answer into a kept image row. */
    @Test
    fun aPictureAnswerBecomesAnImageRow() {
        val room = openRoom(104)
        send(room, "Show me a photo of the clouds")
        val answer = room.messages.last()
        assertEquals(4, answer.msgType)
        assertTrue(answer.imgUrl, answer.imgUrl.startsWith(System.getProperty("gptx.api.host")))
        val row = (room.binding as ChatBinding).rvChat.findViewHolderForAdapterPosition(room.messages.size - 1)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.iv_image).visibility)
        val kept = (room.presenter as ChatPresenter).getChatDao().queryChatHistoryByUUID(answer.uuid)!!
        assertEquals(answer.imgUrl, kept.img_url)
    }

    /**
     * The talk button held in voice mode records a voice message; once released it is
     * shown, transcribed by the backend and answered like a typed one.
     */
    @Test
    fun aHeldTalkButtonSendsAVoiceMessageThatIsAnswered() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val room = openRoom(101)
        val bar = (room.binding as ChatBinding).chatInputContainer
        bar.binding.ivVoiceMode.performClick()
        val button = bar.binding.recordButton
        assertEquals(View.VISIBLE, button.visibility)
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // The press records once it has been held for a moment.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        val recording = bar.recordFile!!
        // The device's microphone: what the user says goes into the recording (the stand-in hears
        // the words in it).
        recording.writeText("when does the library open")
        // Recordings of a second or less are dropped.
        Thread.sleep(2_100)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2_100))
        button.dispatchTouchEvent(MotionEvent.obtain(0, 2_300, MotionEvent.ACTION_UP, 10f, 10f, 0))
        val voice = room.lastUserMessage!!
        assertEquals(3, voice.msgType)
        assertEquals(recording.absolutePath, voice.audioUrl)
        assertTrue(AppDriver.awaitMain {
            val answer = room.currentAnswer!!
            answer.content.isNotEmpty() && answer.animated == 2 && !room.animating && !room.requesting
        })
        assertEquals("when does the library open", VoiceEndpoints.heardTexts().last())
        assertEquals("when does the library open", voice.content)
        assertTrue(room.currentAnswer!!.content, room.currentAnswer!!.content.contains("when does the library open"))
    }

    /** Tapping a picture answer's image opens it in the full-screen viewer, which closes. */
    @Test
    fun anImageBubbleOpensTheImageViewer() {
        val room = openRoom(104)
        send(room, "Send a photo of the harbour")
        val answer = room.messages.last()
        assertEquals(4, answer.msgType)
        val row = (room.binding as ChatBinding).rvChat.findViewHolderForAdapterPosition(room.messages.size - 1)!!.itemView
        row.findViewById<View>(R.id.iv_image).performClick()
        val viewer = AppDriver.follow(room) as WatchImageActivity
        val pager = (viewer.binding as ImagePagerBinding).viewPager
        val pages = pager.adapter as SelectionItemAdapter
        assertEquals(1, pages.itemCount)
        assertEquals(answer.imgUrl, pages.getItem(0))
        (viewer.binding as ImagePagerBinding).btnClose.performClick()
        assertTrue(viewer.isFinishing)
    }

    /**
     * The picture from the album, for a Plus user: the picture is compressed, shown as the
     * user's image, uploaded to the upload server and answered.
     */
    @Test
    fun aPictureFromTheAlbumIsUploadedAndAnswered() {
        val room = openRoom(105, code = "album-x-code", plus = true)
        val bar = (room.binding as ChatBinding).chatInputContainer
        bar.binding.ivMore.performClick()
        bar.binding.ivAlbum.performClick()
        // The system grants the photo permission the room asked for...
        val asked = shadowOf(room).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        room.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        // ...and the picker hands back the chosen picture.
        val pick = shadowOf(room).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val picture = Uri.parse("content://media/external/images/media/7")
        val bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
        val png = java.io.ByteArrayOutputStream().also { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(room.contentResolver).registerInputStream(picture, java.io.ByteArrayInputStream(png.toByteArray()))
        shadowOf(room).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
        assertTrue(AppDriver.awaitMain { room.lastUserMessage?.msgType == 6 })
        val sent = room.lastUserMessage!!
        // Once uploaded, the message carries the upload server's address of the picture and is answered.
        assertTrue(AppDriver.awaitMain { sent.imgUrl.startsWith(System.getProperty("gptx.upload.host")) })
        assertTrue(AppDriver.awaitMain { room.currentAnswer!!.animated == 2 && !room.animating && !room.requesting })
        assertTrue(room.currentAnswer!!.content, room.currentAnswer!!.content.contains(sent.imgUrl))
        val served = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(sent.imgUrl).build()).execute()
        assertEquals(200, served.code)
        assertTrue(served.body!!.bytes().isNotEmpty())
    }

    /**
     * The hidden picture: a private photo comes locked with its price; tapped, it is paid from
     * the user's CXC (today's check-in with Plus's daily CXC) and opens, unlocked for good.
     */
    @Test
    fun aHiddenPictureIsPaidForAndOpens() {
        val room = openRoom(104, code = "unlock-x-code", plus = true)
        RequestManager.api().claimMissionReward().blockingFirst()
        val balance = { RequestManager.api().getWalletDetail().blockingFirst().data.goldNum.toBigDecimal() }
        val before = balance()
        send(room, "Send a private photo of the beach")
        val answer = room.messages.last()
        assertEquals(1, answer.imgHidden)
        val row = (room.binding as ChatBinding).rvChat.findViewHolderForAdapterPosition(room.messages.size - 1)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.iv_lock).visibility)
        row.findViewById<View>(R.id.iv_image).performClick()
        val viewer = AppDriver.followUntil(room, 10_000) { answer.imgHidden == 0 } as WatchImageActivity
        assertEquals(answer.imgUrl, ((viewer.binding as ImagePagerBinding).viewPager.adapter as SelectionItemAdapter).getItem(0))
        assertEquals(before - answer.imgPrice.toBigDecimal(), balance())
        assertEquals(0, (room.presenter as ChatPresenter).getChatDao().queryChatHistoryByUUID(answer.uuid)!!.img_hidden)
    }

    /** A hidden picture the user's CXC cannot pay for stays locked, and the room offers the top-up dialog. */
    @Test
    fun aHiddenPictureWithoutEnoughCxcStaysLocked() {
        val room = openRoom(104, code = "unpaid-x-code")
        send(room, "Send a private photo of the harbour")
        val answer = room.messages.last()
        val row = (room.binding as ChatBinding).rvChat.findViewHolderForAdapterPosition(room.messages.size - 1)!!.itemView
        row.findViewById<View>(R.id.iv_image).performClick()
        assertTrue(AppDriver.awaitMain { room.supportFragmentManager.fragments.any { it is ConfirmDialog } })
        val dialog = room.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        assertEquals(room.getString(R.string.s_insufficient_gptc_tip), dialog.content.toString())
        assertEquals(1, answer.imgHidden)
        assertFalse(AppDriver.follow(room) is WatchImageActivity)
    }
}
