package xyz.valsazo.gptx.mvp.character.profile

import android.provider.MediaStore
import android.view.View
import app.media.UserDataCache
import app.storage.AppStorage
import com.google.gson.Gson
import app.ui2.ReportDialog
import app.ui2.ReportReasonDialog
import app.viewbinding.CharacterProfileBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.CharacterEndpoints
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.UserProfileResp
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/**
 * A shared link to a character opens its profile from the start; its creator makes it
 * private and public again; another user's more icon reports the character with a category and a
 * reason; the more icon's Share saves the profile as an image.
 */
@RunWith(GptxTestRunner::class)
class CharacterProfileActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    /** Opens the character's share link (gptx://character/detail) as a signed-in [email]. */
    private fun openLink(email: String, characterId: Int): CharacterProfileActivity {
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        // The login screen kept the user's profile, which tells the profile screen who is looking.
        val login = AppDriver.signedIn(email)
        UserDataCache.userHolder.userProfile = Gson().fromJson(login["profile"], UserProfileResp::class.java)
        val profile = AppDriver.openLink("gptx://character/detail?characterId=$characterId") as CharacterProfileActivity
        AppDriver.followUntil(profile) { profile.profileResp != null }
        return profile
    }

    @Test
    fun reportsTheCharacterWithAReason() {
        val creator = AppDriver.signedIn("storyteller@example.com")["access_token"].asString
        val id = CharacterEndpoints.publishedCharacter(creator, "Mira", "A ghost who haunts a lighthouse", "4")
        val profile = openLink("reader@example.com", id)
        assertEquals("Mira", (profile.binding as CharacterProfileBinding).tvCharacterName.text.toString())

        (profile.binding as CharacterProfileBinding).titleView.binding.rightIcon.performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<View>(R.id.ln_report).performClick()
        AppDriver.follow(profile)
        val categories = profile.supportFragmentManager.fragments.filterIsInstance<ReportDialog>().single()
        // The second category is Violence (1002).
        categories.binding!!.recyclerList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppDriver.follow(profile)
        val reason = profile.supportFragmentManager.fragments.filterIsInstance<ReportReasonDialog>().single()
        // Without a reason nothing is sent and the dialog stays.
        val before = CharacterEndpoints.reports().size
        reason.binding!!.labelText.performClick()
        AppDriver.follow(profile, 1_000)
        assertEquals(before, CharacterEndpoints.reports().size)
        assertEquals(true, reason.isAdded)
        reason.binding!!.inputField.setText("It threatens the other visitors.")
        reason.binding!!.labelText.performClick()
        AppDriver.followUntil(profile) { !reason.isAdded }

        val report = CharacterEndpoints.reports().last()
        assertEquals("character", report["kind"])
        assertEquals(id.toString(), report["about"])
        assertEquals(1002, report["report_category_id"])
        assertEquals("It threatens the other visitors.", report["report_content"])
    }

    @Test
    fun theProfileIsSavedAsAnImage() {
        val creator = AppDriver.signedIn("astronomer@example.com")["access_token"].asString
        val id = CharacterEndpoints.publishedCharacter(creator, "Nova", "Maps the night sky", "1")
        val profile = openLink("stargazer@example.com", id)
        (profile.binding as CharacterProfileBinding).titleView.binding.rightIcon.performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<View>(R.id.ln_share).performClick()
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        // The card is drawn 800 ms later and saved to the pictures; the loading ends with the save.
        AppDriver.follow(profile, 1_000)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(profile.contentResolver).insertStatements.single().uri)
        assertFalse(loading.isShowing)
    }

    @Test
    fun creatorMakesTheCharacterPrivateAndPublicAgain() {
        val token = AppDriver.signedIn("publisher@example.com")["access_token"].asString
        val id = CharacterEndpoints.publishedCharacter(token, "Orion", "Hunts for lost socks", "3")
        val profile = openLink("publisher@example.com", id)
        val binding = profile.binding as CharacterProfileBinding
        // Only the creator gets the edit and publish buttons.
        assertEquals(View.VISIBLE, binding.groupCharacterEditBtn.visibility)
        assertEquals(profile.getString(R.string.s_make_private), binding.tvPublicCharacter.text.toString())
        // Without plot cards the creator adds one through the empty view, not the add button.
        assertEquals(View.INVISIBLE, binding.btnAddPlotsCard.visibility)

        binding.btnPublicCharacter.performClick()
        AppDriver.followUntil(profile) { profile.profileResp?.character?.publishStatus == 0 }
        assertEquals(profile.getString(R.string.s_public), binding.tvPublicCharacter.text.toString())

        AppDriver.follow(profile, 1_000)
        binding.btnPublicCharacter.performClick()
        AppDriver.followUntil(profile) { profile.profileResp?.character?.publishStatus == 3 }
        assertEquals(profile.getString(R.string.s_make_private), binding.tvPublicCharacter.text.toString())
    }
}
