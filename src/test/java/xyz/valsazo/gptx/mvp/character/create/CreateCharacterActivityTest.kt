/*
 * Drives the character form from MainActivity's create tab. Saving a named character gives it an
 * id and switches the form to edit mode, after which tags, voice, avatar and Telegram bot can be
 * set. Each test signs in with startSignedIn, opens the form through createTab and runs the looper
 * through AppDriver. Tests that need a second start finish the first MainActivity and call
 * startSignedIn(null), which relaunches without signing in again. characterId stays -1 until the
 * backend has created the character, and the save button's text tells saved (s_done) from unsaved
 * changes (s_save).
 */
package xyz.valsazo.gptx.mvp.character.create

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import app.character.CharacterFragment
import app.observer.CharacterCategoryAdapter
import app.media.UserDataCache
import app.storage.AppStorage
import com.google.gson.Gson
import app.ui2.CharacterTagsDialog
import app.ui2.CharacterVoiceDialog
import app.ui2.ConfirmDialog
import app.viewbinding.CharacterProfileBinding
import app.viewbinding.MainTabBinding
import characterlist.CharacterListAdapter
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.UserProfileResp
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.mvp.creator.profile.CreatorProfileActivity
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/**
 * The create tab opens the character form; a saved character gets its tags in edit mode and
 * then shows in the tab's list, on its profile and on its creator's page. The form refuses a
 * character without a name.
 */
@RunWith(GptxTestRunner::class)
class CreateCharacterActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    /**
     * Both preference flags are written before the launcher intent opens MainActivity, so the
     * launch already sees them. apply() updates the in-memory preferences at once, even though the
     * disk write comes later.
     */
    private fun startSignedIn(email: String?): MainActivity {
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        // The login screen keeps the user's profile, which tells the profile screen its creator.
        email?.let { UserDataCache.userHolder.userProfile = Gson().fromJson(AppDriver.signedIn(it)["profile"], UserProfileResp::class.java) }
        return AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
    }

    private fun createTab(main: MainActivity): CharacterFragment {
        (main.binding as MainTabBinding).tabHost.binding.lnTabCreate.performClick()
        AppDriver.follow(main)
        // single() throws unless exactly one CharacterFragment is attached, so a stale or missing
        // tab fragment fails the test here.
        return main.supportFragmentManager.fragments.filterIsInstance<CharacterFragment>().single()
    }

    @Test
    fun characterWithTwoTagsShowsOnItsProfileAndInTheCreatorsList() {
        val main = startSignedIn("maker@example.com")
        createTab(main).binding.btnCreateCharacter.performClick()
        val form = AppDriver.follow(main) as CreateCharacterActivity
        form.ui.etName.setText("Nova")
        form.ui.etPrompt.setText("A starship navigator who answers in riddles")
        form.ui.btnSave.performClick()
        // Once created the form turns to edit mode and loads the categories for the tags.
        AppDriver.followUntil(form) { form.characterId != -1 && form.tagList.isNotEmpty() }

        form.ui.lnAddTags.performClick()
        AppDriver.follow(form)
        val tags = form.supportFragmentManager.fragments.filterIsInstance<CharacterTagsDialog>().single()
        // These are the first two categories in the dialog's order. Rows 0 and 1 are clicked
        // below, so this list is also the expected tag order on the profile.
        val picked = tags.categories.take(2).map { it.tagName }
        repeat(2) { position ->
            tags.binding.listView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            AppDriver.follow(form)
        }
        // After imageView's click the form shows s_save, marking the tags as an unsaved change
        // until the next save turns the button to s_done.
        tags.binding.imageView.performClick()
        AppDriver.follow(form, 1_000)
        assertEquals(form.getString(R.string.s_save), form.ui.btnSave.text.toString())
        form.ui.btnSave.performClick()
        AppDriver.followUntil(form) { form.ui.btnSave.text.toString() == form.getString(R.string.s_done) }
        // Back is sent to the form as a key event rather than through finish(), so the form's own
        // back handling runs.
        form.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        main.finish()

        // A later start lists it on the create tab; its row opens the profile.
        val again = startSignedIn(null)
        val list = createTab(again).binding.rvList
        // childCount counts the laid-out rows, so 1 means the one saved character is the only row
        // shown.
        AppDriver.followUntil(again) { list.childCount == 1 }
        list.getChildAt(0).performClick()
        val profile = AppDriver.follow(again) as CharacterProfileActivity
        AppDriver.followUntil(profile) { profile.profileResp != null }
        val binding = profile.binding as CharacterProfileBinding
        assertEquals("Nova", binding.tvCharacterName.text.toString())
        // Order matters: the profile must list the tags in the order they were picked.
        assertEquals(picked, (profile.tagsAdapter.value as CharacterCategoryAdapter).items.map { it.tagName })

        // The creator's name leads to the creator's page, which lists the character.
        binding.tvCreator.performClick()
        val creator = AppDriver.follow(profile) as CreatorProfileActivity
        val characters = creator.adapter.value as CharacterListAdapter
        AppDriver.followUntil(creator) { characters.items.isNotEmpty() }
        assertEquals(listOf("Nova"), characters.items.map { it.name })
    }

    @Test
    fun formRefusesACharacterWithoutAName() {
        val main = startSignedIn("noname@example.com")
        createTab(main).binding.btnCreateCharacter.performClick()
        val form = AppDriver.follow(main) as CreateCharacterActivity
        // Whitespace alone counts as no name, so the save button is disabled.
        form.ui.etName.setText("   ")
        form.ui.etPrompt.setText("A prompt without a name")
        assertFalse(form.ui.btnSave.isEnabled)

        form.ui.btnSave.performClick()
        // A condition that is never true just runs the looper for the full second, giving any save
        // that slipped through time to land.
        AppDriver.followUntil(form, 1_000) { false }
        assertEquals(-1, form.characterId)
        // groupEdit stays hidden because the form never reached edit mode.
        assertEquals(View.GONE, form.ui.groupEdit.visibility)
    }

    @Test
    fun avatarIsPickedCroppedAndUploaded() {
        val main = startSignedIn("portrait@example.com")
        createTab(main).binding.btnCreateCharacter.performClick()
        val form = AppDriver.follow(main) as CreateCharacterActivity
        form.ui.ivCharacterAvatar.performClick()
        // The gallery (ACTION_PICK) hands back the address of the picked picture.
        val pick = shadowOf(form).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        // The crop screen gets it and writes the square picture (a JPEG) where the app asked.
        val crop = shadowOf(form).nextStartedActivityForResult
        assertEquals("com.android.camera.action.CROP", crop.intent.action)
        assertEquals(Uri.parse("content://media/external/images/media/7"), crop.intent.data)
        val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(), 0, 16, 'J'.code.toByte(), 'F'.code.toByte(), 0xFF.toByte(), 0xD9.toByte())
        // The crop result below carries no data, so the test writes the picture into photoFile
        // before delivering it.
        form.photoFile!!.writeBytes(jpeg)
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, null)

        AppDriver.followUntil(form) { form.avatarUrl.isNotEmpty() }
        // The upload host serves the picture back under the address it answered.
        val served = OkHttpClient().newCall(Request.Builder().url(form.avatarUrl).build()).execute().use { it.body!!.bytes() }
        assertEquals(jpeg.toList(), served.toList())
    }

    @Test
    fun voiceChosenInTheFormComesBackWhenEditingFromTheProfile() {
        val main = startSignedIn("voices@example.com")
        createTab(main).binding.btnCreateCharacter.performClick()
        val form = AppDriver.follow(main) as CreateCharacterActivity
        form.ui.etName.setText("Echo")
        form.ui.etPrompt.setText("Repeats the last word of every sentence")
        form.ui.btnSave.performClick()
        // Also waits for the voice list, since the voice dialog is filled from it.
        AppDriver.followUntil(form) { form.characterId != -1 && form.voiceList.isNotEmpty() }

        form.ui.lnSelectedVoice.performClick()
        AppDriver.follow(form)
        val voices = form.supportFragmentManager.fragments.filterIsInstance<CharacterVoiceDialog>().single()
        // Row 1 is the voice the asserts below expect as Guy; choosing a voice also turns the
        // voice switch on.
        voices.binding.listView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppDriver.follow(form, 1_000)
        assertEquals("Guy", form.ui.tvVoiceName.text.toString())
        assertEquals(true, form.ui.switchVoice.isChecked)
        form.ui.btnSave.performClick()
        AppDriver.followUntil(form) { form.ui.btnSave.text.toString() == form.getString(R.string.s_done) }
        form.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        main.finish()

        // The creator's profile offers Edit, which opens the form filled with the saved voice.
        val again = startSignedIn(null)
        val list = createTab(again).binding.rvList
        AppDriver.followUntil(again) { list.childCount == 1 }
        list.getChildAt(0).performClick()
        val profile = AppDriver.follow(again) as CharacterProfileActivity
        AppDriver.followUntil(profile) { profile.profileResp != null }
        val binding = profile.binding as CharacterProfileBinding
        assertEquals(View.VISIBLE, binding.groupCharacterEditBtn.visibility)
        binding.btnEditCharacter.performClick()
        val edit = AppDriver.follow(profile) as CreateCharacterActivity
        // selectedVoice is filled later from the loaded character, so the asserts wait for it.
        AppDriver.followUntil(edit) { edit.selectedVoice != null }
        assertEquals("Echo", edit.ui.etName.text.toString())
        assertEquals("Guy", edit.ui.tvVoiceName.text.toString())
        assertEquals(true, edit.ui.switchVoice.isChecked)
    }

    @Test
    fun telegramBotLinksWithABotTokenOnly() {
        val main = startSignedIn("botmaker@example.com")
        createTab(main).binding.btnCreateCharacter.performClick()
        val form = AppDriver.follow(main) as CreateCharacterActivity
        form.ui.etName.setText("Relay")
        form.ui.etPrompt.setText("Answers in a Telegram group")
        form.ui.btnSave.performClick()
        AppDriver.followUntil(form) { form.characterId != -1 }

        // Something that is not a bot token is refused with the linking error dialog.
        form.ui.etLinkTgBot.setText("my-bot")
        form.ui.btnLinkTgBot.performClick()
        // Waits for the error dialog; the count then checks that the single click showed exactly
        // one.
        AppDriver.followUntil(form) { form.supportFragmentManager.fragments.any { it is ConfirmDialog } }
        assertEquals(1, form.supportFragmentManager.fragments.count { it is ConfirmDialog })
        assertEquals(true, form.ui.etLinkTgBot.isEnabled)

        AppDriver.follow(form, 1_000)
        form.ui.etLinkTgBot.setText("7012345678:AAHdqTcvCH1vGWJxfSeofSAs0K5PALDsaw")
        form.ui.btnLinkTgBot.performClick()
        // Success flips the button to s_edit and disables the token field.
        AppDriver.followUntil(form) { form.ui.btnLinkTgBot.text.toString() == form.getString(R.string.s_edit) }
        assertEquals(form.getString(R.string.s_edit), form.ui.btnLinkTgBot.text.toString())
        assertFalse(form.ui.etLinkTgBot.isEnabled)
    }
}
