package xyz.valsazo.gptx.mvp.plots.chat

import android.os.Looper
import android.view.View
import app.crypto2.AppRouter
import app.media.UserDataCache
import app.ui2.ReportDialog
import app.ui2.ReportReasonDialog
import app.storage.AppStorage
import app.viewbinding.PlotsCardDetailBinding
import app.viewbinding.PlotsChatBinding
import chat.callbacks.PlotsChatPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.backend.CharacterEndpoints
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.PlotsGuidedBean
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.mvp.plots.PlotsFixture
import xyz.valsazo.gptx.mvp.plots.detail.PlotsCardDetailActivity
import xyz.valsazo.gptx.mvp.plots.history.PlotsHistoryActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import java.time.Duration

/**
 * A plot started from its card plays its guided opening, then free rounds answered
 * in the plot; the room keeps them in PlotsChatHistory, and the plot history lists the plot with
 * its latest message, whose row opens the room again. An answer can be liked and heard; the room's
 * menu reports the plot. The room runs on a phone-sized screen: an answer is typed out by its row,
 * which the list must have laid out (Robolectric's default screen leaves the list a few rows high).
 */
@RunWith(GptxTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PlotsChatRoomActivityTest {

    @Before
    fun freshInstall() {
        AppDriver.freshInstall()
        AppStorage.prefs.edit().putBoolean("pref_guid", true).apply()
    }

    @After
    fun leave() = PlotsFixture.leave()

    /** Opens the plot [plotName] from its card on the character's profile and starts it. */
    private fun openRoom(start: PlotsFixture.Start, plotName: String): PlotsChatRoomActivity {
        val profile = PlotsFixture.profile(start)
        PlotsFixture.openCard(profile, plotName)
        val detail = AppDriver.follow(profile) as PlotsCardDetailActivity
        assertTrue(AppDriver.awaitMain { detail.plotsDetail != null })
        (detail.binding as PlotsCardDetailBinding).btnStartPlot.performClick()
        return AppDriver.follow(detail) as PlotsChatRoomActivity
    }

    /** Types [text] and sends it; returns the character's answer once it is shown whole. */
    private fun send(room: PlotsChatRoomActivity, text: String): String {
        val input = (room.binding as PlotsChatBinding).chatInputContainer.binding
        input.edtInquiry.setText(text)
        input.tvSend.performClick()
        val reply = room.replyMessage!!
        assertTrue(AppDriver.awaitMain { reply.answerStatus == 2 && !room.isAnswering && !room.isRequesting })
        return reply.content
    }

    @Test
    fun theGuidedOpeningAndTwoRoundsAreKeptAndListedInThePlotHistory() {
        val start = PlotsFixture.start("plots-player", "Pia")
        PlotsFixture.plot(start.characterId, "Fog Harbour", listOf(
            PlotsGuidedBean.TYPE_MSG_AI to "A ship comes out of the fog.",
            PlotsGuidedBean.TYPE_MSG_USER to "Who is aboard?",
        ))
        val room = openRoom(start, "Fog Harbour")
        val guide = (room.binding as PlotsChatBinding).guidedView

        // The guided steps: the character's opening line plays, then the user's line is offered.
        assertTrue(AppDriver.awaitMain {
            guide.binding.guideText.text.toString() == "Who is aboard?" && guide.binding.guideScrollView.visibility == View.VISIBLE
        })
        assertTrue(room.messages.any { it.content == "A ship comes out of the fog." })
        guide.binding.guideText.performClick()
        assertTrue(AppDriver.awaitMain { !room.isGuideMode })
        assertEquals(View.GONE, guide.visibility)
        assertEquals("Who is aboard?", room.messages.last().content)

        // Two free rounds, each answered in the plot from what was said.
        val answers = listOf("Row out to the ship", "Climb aboard quietly").map { line ->
            val answer = send(room, line)
            assertTrue(answer, answer.startsWith("(Fog Harbour)") && answer.contains(line))
            answer
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(AppDriver.texts(room.binding.root).contains(answers.last()))

        // The last answer is liked, and heard: its speech is fetched from its words and kept on it.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        val lastAnswer = room.messages.last()
        val row = (room.binding as PlotsChatBinding).rvChat.findViewHolderForAdapterPosition(room.messages.size - 1)!!.itemView
        row.findViewById<View>(R.id.btn_like).performClick()
        val dao = (room.presenter as PlotsChatPresenter).chatHistoryDao()
        assertTrue(AppDriver.awaitMain { dao.queryChatHistoryByUUID(lastAnswer.uuid)?.like_status == 1 })
        row.findViewById<View>(R.id.btn_speech).performClick()
        assertTrue(AppDriver.awaitMain { !lastAnswer.textAudioUrl.isNullOrEmpty() })
        assertEquals("RIFF", java.io.File(lastAnswer.textAudioUrl).readBytes().copyOf(4).toString(Charsets.US_ASCII))

        // The room's records: the guided lines and both rounds, in order.
        val stored = dao.queryAllChatHistory(room.characterId, room.plotsCardId).map { it.content }
        assertEquals(listOf("A ship comes out of the fog.", "Who is aboard?", "Row out to the ship", answers[0],
            "Climb aboard quietly", answers[1]), stored)
        val shown = room.messages.map { it.content }
        room.finish()

        // The plot history (the router's stories screen) lists the plot with its latest answer.
        AppRouter(18, 0).navigateToActivity(start.main)
        val history = AppDriver.follow(start.main) as PlotsHistoryActivity
        val listed = AppDriver.awaitMain { history.adapter.itemCount == 1 }
        assertTrue("history: ${history.adapter.itemCount} rows, loading ${history.isLoading}, page ${history.pageNumber}", listed)
        val item = history.adapter.getItem(0)!!
        assertEquals("Fog Harbour", item.plot.plotName)
        assertEquals(answers[1], item.lastMsg.completion.messageContent)

        // Its row reopens the plot's room with everything played so far; the guide is not shown again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (history.binding as app.viewbinding.RefreshTitleBinding).listView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val again = AppDriver.follow(history) as PlotsChatRoomActivity
        assertTrue(AppDriver.awaitMain { again.messages.size == shown.size })
        assertEquals(shown, again.messages.map { it.content })
        assertEquals(View.GONE, (again.binding as PlotsChatBinding).guidedView.visibility)
    }

    /**
     * Once the talk outgrows the screen: each round's answer is typed out whole at the foot
     * of the list, and the room then takes the next round, five times over.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    fun fiveRoundsAreEachTypedInFullOnceTheListOutgrowsTheScreen() {
        val start = PlotsFixture.start("plots-long-player", "Lia")
        PlotsFixture.plot(start.characterId, "Long Road", listOf(
            PlotsGuidedBean.TYPE_MSG_AI to "The road runs on.",
            PlotsGuidedBean.TYPE_MSG_USER to "Where does it end?",
        ))
        val room = openRoom(start, "Long Road")
        val guide = (room.binding as PlotsChatBinding).guidedView
        assertTrue(AppDriver.awaitMain { guide.binding.guideText.text.toString() == "Where does it end?" })
        guide.binding.guideText.performClick()
        assertTrue(AppDriver.awaitMain { !room.isGuideMode && !room.isAnswering })

        val list = (room.binding as PlotsChatBinding).rvChat
        for (turn in 1..5) {
            val answer = send(room, "On to mile $turn")
            assertTrue(answer, answer.contains("On to mile $turn"))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val row = list.findViewHolderForAdapterPosition(room.messages.size - 1)!!.itemView
            assertTrue("turn $turn", AppDriver.texts(row).contains(answer) && row.bottom <= list.height)
        }
    }

    @Test
    fun theRoomsMenuReportsThePlot() {
        // Reporting asks for no linked X: a Google user's own character and plot will do.
        val login = AppDriver.signedIn("plots-reporter@example.com")
        val characterId = CharacterEndpoints.publishedCharacter(login["access_token"].asString, "Rex", "Tells stories in rounds")
        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        assertTrue(AppDriver.awaitMain { UserDataCache.userHolder.getUserId() == login["profile"].asJsonObject["user_id"].asString })
        val start = PlotsFixture.Start(main, characterId)
        PlotsFixture.plot(start.characterId, "Dark Alley", listOf(PlotsGuidedBean.TYPE_MSG_AI to "Someone follows you."))
        val room = openRoom(start, "Dark Alley")
        assertTrue(AppDriver.awaitMain { room.character != null })

        // More → Report, a category and a reason: the plot is reported.
        (room.binding as PlotsChatBinding).menuButton.performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.ln_report).performClick()
        AppDriver.follow(room)
        val categories = room.supportFragmentManager.fragments.filterIsInstance<ReportDialog>().single()
        categories.binding!!.recyclerList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppDriver.follow(room)
        val reason = room.supportFragmentManager.fragments.filterIsInstance<ReportReasonDialog>().single()
        reason.binding!!.inputField.setText("The plot is a scam.")
        reason.binding!!.labelText.performClick()
        AppDriver.followUntil(room) { !reason.isAdded }

        val report = CharacterEndpoints.reports().last()
        assertEquals("plot", report["kind"])
        assertEquals(room.plotsCardId, report["about"])
    }
}
