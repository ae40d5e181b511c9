package xyz.valsazo.gptx.mvp.plots.create.image

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.observer.PlotsCardAdapter
import app.storage.AppStorage
import app.viewbinding.CreatePlotsDetailBinding
import app.viewbinding.CreatePlotsImageBinding
import app.viewbinding.InputEditBinding
import app.viewbinding.ScrollTitleBinding
import app.plots.generate.GenerateImgResultsFragment
import app.ui2.PlotsResultDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.PlotsGuidedBean
import xyz.valsazo.gptx.mvp.plots.PlotsFixture
import xyz.valsazo.gptx.mvp.plots.create.detail.CreatePlotsDetailActivity
import xyz.valsazo.gptx.mvp.plots.create.detail.CreatePlotsGuideActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import java.time.Duration

/**
 * A plot is made in three steps from its character's profile (the creator's plot button):
 * the reference image, the definition, then the AI-guided opening rounds; saved, it is one of the
 * character's plot cards.
 */
@RunWith(GptxTestRunner::class)
class CreatePlotsImageActivityTest {

    @Before
    fun freshInstall() {
        AppDriver.freshInstall()
        AppStorage.prefs.edit().putBoolean("pref_guid", true).apply()
    }

    @After
    fun leave() = PlotsFixture.leave()

    /** The creator's profile without plots offers the plot button; it opens the image step. */
    private fun imageStep(start: PlotsFixture.Start): Pair<xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity, CreatePlotsImageActivity> {
        val profile = PlotsFixture.profile(start)
        val button = profile.findViewById<View>(R.id.btn_plots)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        return profile to AppDriver.follow(profile) as CreatePlotsImageActivity
    }

    /** The gallery hands back a picture, the crop screen writes it where the app asked; it is uploaded. */
    private fun uploadPicture(image: CreatePlotsImageActivity) {
        (image.binding as CreatePlotsImageBinding).lnUploadContainer.performClick()
        val pick = shadowOf(image).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(image).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/12")))
        val crop = shadowOf(image).nextStartedActivityForResult
        assertEquals("com.android.camera.action.CROP", crop.intent.action)
        // A real picture, as the crop screen writes one: the plot card shows it as its cover (a few
        // bytes that no decoder reads left the card on its dark error placeholder).
        val cropped = android.graphics.Bitmap.createBitmap(60, 80, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
        image.cameraFile!!.outputStream().use { cropped.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(image).receiveResult(crop.intent, Activity.RESULT_OK, null)
        assertTrue(AppDriver.awaitMain { image.referenceImage.startsWith("http") })
    }

    @Test
    fun aPlotMadeInThreeStepsIsOneOfTheCharactersPlotCards() {
        val start = PlotsFixture.start("plots-maker", "Mara")
        val (profile, image) = imageStep(start)
        val imageBinding = image.binding as CreatePlotsImageBinding

        // Step 1: the reference picture, and its prompt made fuller by the AI.
        uploadPicture(image)
        imageBinding.etImagePrompt.setText("a lighthouse in a storm")
        imageBinding.btnOptimizeImagesPrompt.performClick()
        assertTrue(AppDriver.awaitMain { imageBinding.etImagePrompt.text.toString() != "a lighthouse in a storm" })
        assertTrue(imageBinding.etImagePrompt.text.toString().contains("a lighthouse in a storm"))
        assertTrue(imageBinding.btnNext.isEnabled)
        imageBinding.btnNext.performClick()
        val detail = AppDriver.follow(image) as CreatePlotsDetailActivity
        val form = detail.binding as CreatePlotsDetailBinding
        assertEquals(image.referenceImage, detail.plotsImage)

        // Step 2: the definition, filled in by the AI optimise from the picture's prompt.
        form.btnAiGenerate.performClick()
        assertTrue(AppDriver.awaitMain { form.etPrologue.text.toString().isNotBlank() })
        assertTrue(form.etName.text.toString().isNotBlank())
        assertTrue(form.etDescription.text.toString().contains("a lighthouse in a storm"))
        assertFalse(form.btnSave.isEnabled)

        // Step 3: the AI-guided opening rounds, then edited on the guide screen.
        assertTrue(form.btnGuidedGenerate.isEnabled)
        form.btnGuidedGenerate.performClick()
        assertTrue(AppDriver.awaitMain { detail.guidedBeans.isNotEmpty() })
        assertEquals(listOf(PlotsGuidedBean.TYPE_MSG_AI, PlotsGuidedBean.TYPE_MSG_USER, PlotsGuidedBean.TYPE_MSG_AI, PlotsGuidedBean.TYPE_MSG_USER),
            detail.guidedBeans.map { it.contentType })
        form.btnEditGuide.performClick()
        val guide = AppDriver.follow(detail) as CreatePlotsGuideActivity
        val rows = (guide.binding as ScrollTitleBinding).lnGuideContainer
        assertEquals(4, rows.childCount)
        InputEditBinding.bindUser(rows.getChildAt(3)).inputText.setText("Let us light the lamp")
        (guide.binding as ScrollTitleBinding).btnSave.performClick()
        assertTrue(guide.isFinishing)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Let us light the lamp", detail.guidedBeans.last().content)

        assertTrue(form.btnSave.isEnabled)
        val name = form.etName.text.toString()
        form.btnSave.performClick()
        // Saved, the app goes back to the profile (CLEAR_TOP), which shows the new card.
        PlotsFixture.clearTop(profile, listOf(detail, image))
        val cards = profile.plotCardsAdapter.value as PlotsCardAdapter
        assertTrue(AppDriver.awaitMain { cards.itemCount == 1 })
        val card = cards.getItem(0)
        assertEquals(name, card.plotName)
        assertEquals(listOf("Let us light the lamp"), card.roundItems.filter { it.contentType == PlotsGuidedBean.TYPE_MSG_USER }.map { it.content }.takeLast(1))
        assertEquals(image.referenceImage, card.plotImgLink)
    }

    /** Step 1 the other way: a picture generated from the reference and the prompt is the plot's. */
    @Test
    fun aPictureGeneratedFromTheReferenceBecomesThePlotsPicture() {
        val start = PlotsFixture.start("plots-painter", "Quin")
        val (_, image) = imageStep(start)
        val imageBinding = image.binding as CreatePlotsImageBinding
        uploadPicture(image)
        imageBinding.etImagePrompt.setText("a red kite over the dunes")
        imageBinding.btnGenerateImage.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val dialog = image.supportFragmentManager.fragments.filterIsInstance<PlotsResultDialog>().single()
        // The first results page asks for pictures from the reference and the prompt, then shows them.
        assertTrue(AppDriver.awaitMain {
            dialog.childFragmentManager.fragments.filterIsInstance<GenerateImgResultsFragment>().any { it.tabIndex == 0 && it.hasData }
        })
        val page = dialog.childFragmentManager.fragments.filterIsInstance<GenerateImgResultsFragment>().first { it.tabIndex == 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val picked = page.imageAdapter().getItem(0).imageUrl
        assertTrue(picked, picked.contains("kite") && picked.contains(java.net.URLEncoder.encode(image.referenceImage, "UTF-8")))
        assertFalse(dialog.binding.titleText.isEnabled)
        // A pick on the other tab tells this one, which holds the stand-in's three pictures and no
        // longer its six placeholders, to drop its own.
        val other = dialog.childFragmentManager.fragments.filterIsInstance<GenerateImgResultsFragment>().first { it.tabIndex == 1 }
        assertTrue(AppDriver.awaitMain { other.hasData })
        other.binding.listView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(page.imageAdapter().itemCount, page.imageList.size)
        page.binding.listView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(dialog.binding.titleText.isEnabled)
        dialog.binding.titleText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(picked, image.plotsImage)
        assertEquals(View.VISIBLE, imageBinding.groupGeneratedPart.visibility)

        // With a picture generated, the same button goes on to the definition with it.
        imageBinding.btnGenerateImage.performClick()
        val detail = AppDriver.follow(image) as CreatePlotsDetailActivity
        assertEquals(picked, detail.plotsImage)
        assertEquals(image.referenceImage, detail.referenceImage)
    }

    /**
     * The create screens hold back what is missing: Next waits for a reference picture, the guided
     * rounds for a name and a description (blank text counts as none), and saving for all of them.
     */
    @Test
    fun missingPictureOrBlankDefinitionKeepTheStepsClosed() {
        val start = PlotsFixture.start("plots-hasty", "Nils")
        val (_, image) = imageStep(start)
        val imageBinding = image.binding as CreatePlotsImageBinding
        assertFalse(imageBinding.btnNext.isEnabled)
        assertFalse(imageBinding.btnOptimizeImagesPrompt.isEnabled)
        imageBinding.etImagePrompt.setText("   ")
        assertFalse(imageBinding.btnOptimizeImagesPrompt.isEnabled)

        uploadPicture(image)
        imageBinding.btnNext.performClick()
        val detail = AppDriver.follow(image) as CreatePlotsDetailActivity
        val form = detail.binding as CreatePlotsDetailBinding
        form.etName.setText("Night watch")
        form.etDescription.setText("    ")
        assertFalse(form.btnGuidedGenerate.isEnabled)
        assertFalse(form.btnAiGenerate.isEnabled)
        assertFalse(form.btnSave.isEnabled)
        form.etDescription.setText("A keeper and a storm")
        form.etPrologue.setText("The lamp is out.")
        assertTrue(form.btnGuidedGenerate.isEnabled)
        // Without opening rounds there is nothing to save yet.
        assertFalse(form.btnSave.isEnabled)
    }
}
