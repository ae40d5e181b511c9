/*
 * Drives the app as two users would: one account signs in and publishes a character through the
 * backend, then a second account signs in, opens that character by its deep link and taps the
 * creator's name to reach the creator's page. Each test then acts on that page and checks the
 * result on screen and, for the report, in what the backend recorded. The two stored flags are
 * written between the sign-ins, before any screen of the viewer's is opened.
 */
package xyz.valsazo.gptx.mvp.creator.profile

import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.storage.AppStorage
import app.ui2.ReportDialog
import app.ui2.ReportReasonDialog
import app.viewbinding.CharacterProfileBinding
import app.viewbinding.CreatorProfileBinding
import characterlist.CharacterListAdapter
import creator.CreatorHeaderAdapter
import followlist.FollowsAdapter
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
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.mvp.creator.follows.CreatorFollowsActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/**
 * From a shared character's profile the creator's page shows the creator's public
 * characters; following puts the viewer in the creator's followers, unfollowing takes them out.
 * From the creator's page: its more icon reports the creator. Its Share saves the page as an
 * image.
 */
@RunWith(GptxTestRunner::class)
class CreatorProfileActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun followAndUnfollowTheCreator() {
        // The creator signs in first, because publishing needs that account's access token.
        val token = AppDriver.signedIn("painter@example.com")["access_token"].asString
        val id = CharacterEndpoints.publishedCharacter(token, "Vermeer Bot", "Talks about light and colour", "5")
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        // The second sign-in makes the viewer the current user, so the follow comes from someone
        // other than the creator.
        AppDriver.signedIn("fan@example.com")
        val profile = AppDriver.openLink("gptx://character/detail?characterId=$id") as CharacterProfileActivity
        // The creator link is tapped only once the character's profile has arrived.
        AppDriver.followUntil(profile) { profile.profileResp != null }
        (profile.binding as CharacterProfileBinding).tvCreator.performClick()
        val creator = AppDriver.follow(profile) as CreatorProfileActivity

        // The header's views are looked up once and read again after every tap, so each check sees
        // the same views change.
        val header = creator.headerAdapter.value as CreatorHeaderAdapter
        val followers = header.findViewById<TextView>(R.id.tv_followers_num)
        val characters = creator.adapter.value as CharacterListAdapter
        // The header and the character list load separately, so the wait covers both before
        // anything is compared.
        AppDriver.followUntil(creator) { header.profile != null && characters.items.isNotEmpty() }
        assertEquals(listOf("Vermeer Bot"), characters.items.map { it.name })
        // The count starts at zero because the creator was only just published and the viewer has
        // not followed yet.
        assertEquals("0", followers.text.toString())
        assertEquals(View.VISIBLE, header.btnFollow.visibility)

        // Following updates the count. The wait is on the text itself, since the answer arrives
        // asynchronously.
        header.btnFollow.performClick()
        AppDriver.followUntil(creator) { followers.text.toString() == "1" }
        assertEquals("1", followers.text.toString())
        // Once followed, Follow is hidden and Following is shown in its place.
        assertEquals(View.GONE, header.btnFollow.visibility)
        assertEquals(View.VISIBLE, header.btnFollowing.visibility)

        // The followers list names the fan.
        header.findViewById<LinearLayout>(R.id.ln_followers).performClick()
        // The followers row opens the followers list for this creator.
        val list = AppDriver.follow(creator) as CreatorFollowsActivity
        val rows = list.adapter.value as FollowsAdapter
        AppDriver.followUntil(list) { rows.items.isNotEmpty() }
        assertEquals(listOf("fan"), rows.items.map { it.userName })
        // The list is closed so the creator's page is in front again before Following is tapped.
        list.finish()

        // Tapping Following unfollows: the count drops back to zero and the two buttons swap back.
        header.btnFollowing.performClick()
        AppDriver.followUntil(creator) { followers.text.toString() == "0" }
        assertEquals("0", followers.text.toString())
        assertEquals(View.VISIBLE, header.btnFollow.visibility)
        assertEquals(View.GONE, header.btnFollowing.visibility)
    }

    @Test
    fun reportsTheCreatorWithAReason() {
        val token = AppDriver.signedIn("spammer@example.com")["access_token"].asString
        val id = CharacterEndpoints.publishedCharacter(token, "Deal Bot", "Sells miracle cures", "5")
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        AppDriver.signedIn("watcher@example.com")
        val profile = AppDriver.openLink("gptx://character/detail?characterId=$id") as CharacterProfileActivity
        AppDriver.followUntil(profile) { profile.profileResp != null }
        (profile.binding as CharacterProfileBinding).tvCreator.performClick()
        val creator = AppDriver.follow(profile) as CreatorProfileActivity

        // The more icon's Report reports the creator, not one of the characters.
        (creator.binding as CreatorProfileBinding).titleView.binding.rightIcon.performClick()
        // The more icon opens a popup window, and its Report row is found in that popup's content.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<View>(R.id.ln_report).performClick()
        AppDriver.follow(creator)
        // single() fails if the category dialog is missing or shown twice.
        val categories = creator.supportFragmentManager.fragments.filterIsInstance<ReportDialog>().single()
        // The first category in the list is picked. That choice is what the backend later records
        // as the report's category id.
        categories.binding!!.recyclerList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppDriver.follow(creator)
        val reason = creator.supportFragmentManager.fragments.filterIsInstance<ReportReasonDialog>().single()
        reason.binding!!.inputField.setText("Every character of theirs sells something.")
        // Tapping the label sends the reason. The wait lasts until the dialog is removed, so the
        // report has been sent before the backend's record is read.
        reason.binding!!.labelText.performClick()
        AppDriver.followUntil(creator) { !reason.isAdded }

        val report = CharacterEndpoints.reports().last()
        assertEquals("creator", report["kind"])
        // The report is about the creator's id, not the character's.
        assertEquals(creator.creatorId, report["about"])
        assertEquals(1001, report["report_category_id"])
    }

    @Test
    fun theCreatorsPageIsSavedAsAnImage() {
        val token = AppDriver.signedIn("sculptor@example.com")["access_token"].asString
        val id = CharacterEndpoints.publishedCharacter(token, "Marble Bot", "Carves stories", "5")
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        AppDriver.signedIn("visitor@example.com")
        val profile = AppDriver.openLink("gptx://character/detail?characterId=$id") as CharacterProfileActivity
        AppDriver.followUntil(profile) { profile.profileResp != null }
        (profile.binding as CharacterProfileBinding).tvCreator.performClick()
        val creator = AppDriver.follow(profile) as CreatorProfileActivity
        val characters = creator.adapter.value as CharacterListAdapter
        AppDriver.followUntil(creator) { creator.profile != null && characters.items.isNotEmpty() }

        (creator.binding as CreatorProfileBinding).titleView.binding.rightIcon.performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<View>(R.id.ln_share).performClick()
        // The latest dialog is the loading shown as soon as Share is tapped.
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        // The card is drawn 800 ms later and saved to the pictures; the loading ends with the save.
        AppDriver.follow(creator, 1_000)
        // Exactly one row is inserted into the shared images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(creator.contentResolver).insertStatements.single().uri)
        assertFalse(loading.isShowing)
    }
}
