package xyz.valsazo.gptx.mvp.plots.detail

import android.os.Looper
import app.storage.AppStorage
import app.viewbinding.PlotsCardDetailBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.PlotsGuidedBean
import xyz.valsazo.gptx.mvp.plots.PlotsFixture
import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatRoomActivity
import xyz.valsazo.gptx.mvp.plots.create.image.CreatePlotsImageActivity
import app.viewbinding.CreatePlotsImageBinding
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import java.time.Duration

/**
 * A plot card of the profile opens its detail, whose card flips, which its creator may
 * edit, and which starts the plot.
 */
@RunWith(GptxTestRunner::class)
class PlotsCardDetailActivityTest {

    @Before
    fun freshInstall() {
        AppDriver.freshInstall()
        AppStorage.prefs.edit().putBoolean("pref_guid", true).apply()
    }

    @After
    fun leave() = PlotsFixture.leave()

    @Test
    fun theCardFlipsAndStartsThePlot() {
        val start = PlotsFixture.start("plots-reader", "Oona")
        PlotsFixture.plot(start.characterId, "The Salt Road", listOf(PlotsGuidedBean.TYPE_MSG_AI to "The caravan waits."))
        val profile = PlotsFixture.profile(start)
        PlotsFixture.openCard(profile, "The Salt Road")
        val detail = AppDriver.follow(profile) as PlotsCardDetailActivity
        val card = detail.binding as PlotsCardDetailBinding
        assertEquals("The Salt Road", card.tvPlotsNameFront.text.toString())
        // The detail is loaded again on resume; start waits for it.
        assertTrue(AppDriver.awaitMain { detail.plotsDetail != null })

        // The switch flips the card to its back (the description, date and id) and back again.
        card.btnSwitchCard.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(detail.isCardFlipped)
        assertEquals(detail.getString(R.string.s_plot_switch_front), card.tvSwitchCard.text.toString())
        assertEquals(detail.getString(R.string.s_plots_card_detail_id, detail.plotsCard!!.id), card.tvPlotsCardIdBack.text.toString())
        card.btnSwitchCard.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(!detail.isCardFlipped)

        // The plot's creator may edit it: edit opens the image step with the card's picture.
        assertEquals(android.view.View.VISIBLE, card.btnEdit.visibility)
        card.btnEdit.performClick()
        val edit = AppDriver.follow(detail) as CreatePlotsImageActivity
        assertTrue(AppDriver.awaitMain { (edit.binding as CreatePlotsImageBinding).btnNext.isEnabled })
        assertTrue(edit.isEdit)
        edit.finish()

        card.btnStartPlot.performClick()
        val room = AppDriver.follow(detail) as PlotsChatRoomActivity
        assertEquals(detail.plotsCard!!.id, room.plotsCardId)
        assertEquals(start.characterId, room.characterId)
        assertTrue(AppDriver.texts(room.binding.root).contains("The Salt Road"))
    }
}
