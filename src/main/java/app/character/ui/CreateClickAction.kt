/*
 * Handles clicks on the create-character screen, one instance per clickable view, with kind
 * choosing the action. invoke casts the clicked view to the type that kind expects and routes it
 * to an image, layout or text handler, and each handler switches on kind again. The actions open
 * guides, dialogs and the image picker, or build request bodies and send bind, create or update
 * calls. Those results go to observers built on the activity's presenter. All state is read from,
 * and written back to, the activity and its view binding.
 */
package app.character.ui

import xyz.valsazo.gptx.http.network.RequestManager
import android.content.Intent
import android.text.SpannableString
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import okhttp3.RequestBody
import app.base.BaseActivity
import app.config.AppLinks
import app.config.DefaultPrompts
import app.media.SpanUtils
import app.util.SystemUtils
import app.util.ToastUtils
import app.ui2.CharacterTagsDialog
import app.ui2.CharacterVoiceDialog
import app.ui2.ConfirmDialog
import app.ui2.CreateFeaturesDialog
import app.ui2.StandardAvatarDialog
import app.network.RequestUtils
import app.util.TextUtils2
import app.util.LoadingUtils
import app.viewbinding.CreateCharacterBinding
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import de.hdodenhof.circleimageview.CircleImageView
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterCategoryBean
import xyz.valsazo.gptx.model.req.CreateCharacterReq
import xyz.valsazo.gptx.model.req.LinkTelegramBotReq
import xyz.valsazo.gptx.model.req.LinkTelegramGroupReq
import xyz.valsazo.gptx.model.req.UpdateCharacterDetailReq
import xyz.valsazo.gptx.mvp.character.create.CreateCharacterActivity
import xyz.valsazo.gptx.mvp.character.create.QAListActivity
import xyz.valsazo.gptx.mvp.web.WebViewActivity
import java.util.Random
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Being a one-argument function from Any to Unit, an instance can be passed wherever a click
 * lambda taking the view is expected.
 */
class CreateClickAction(
    private val activity: CreateCharacterActivity,
    private val kind: Int
) : Function1<Any, Unit> {
    /**
     * Each kind assumes one view type, and a view of another type makes the cast throw
     * ClassCastException. Kinds 0, 2, 10, 11 and 14 and any kind outside 0 to 14 go to
     * onLayoutClick. Kinds 3, 4, 8, 9 and 13 go to onImageClick, and kinds 5, 6 and 7 go to
     * onTextClick.
     */
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> { onLayoutClick(p1 as LinearLayout); return Unit }
            // Opens the Q&A list for the current character and passes its id as an extra; the
            // clicked view is only cast.
            1 -> {
                p1 as ConstraintLayout
                val characterId = activity.characterId
                val intent = Intent(activity, QAListActivity::class.java)
                intent.putExtra("extra_character_id", characterId)
                activity.startActivity(intent)
                return Unit
            }
            2 -> { onLayoutClick(p1 as LinearLayout); return Unit }
            3 -> { onImageClick(p1 as ImageView); return Unit }
            4 -> { onImageClick(p1 as ImageView); return Unit }
            5 -> { onTextClick(p1 as TextView); return Unit }
            6 -> { onTextClick(p1 as TextView); return Unit }
            7 -> { onTextClick(p1 as TextView); return Unit }
            8 -> { onImageClick(p1 as ImageView); return Unit }
            9 -> { onImageClick(p1 as ImageView); return Unit }
            10 -> { onLayoutClick(p1 as LinearLayout); return Unit }
            11 -> { onLayoutClick(p1 as LinearLayout); return Unit }
            // Launches the image picker under request code 66500, the same code the kind 13 path
            // uses, so both results reach the activity's result handling under that code.
            12 -> {
                p1 as CircleImageView
                activity.startActivityForResult(SystemUtils.pickImageIntent(), 66500)
                return Unit
            }
            13 -> { onImageClick(p1 as ImageView); return Unit }
            14 -> { onLayoutClick(p1 as LinearLayout); return Unit }
            else -> { onLayoutClick(p1 as LinearLayout); return Unit }
        }
    }
    /**
     * Kinds 3 and 4 both open the bot guide, 8 hands off to the activity, and 9 toggles NSFW; the
     * only other kind routed here, 13, starts the image picker.
     */
    private fun onImageClick(view: ImageView) {
        when (kind) {
            3 -> {
                SystemUtils.openUrl(AppLinks.createBotGuideUrl)
            }
            4 -> {
                SystemUtils.openUrl(AppLinks.createBotGuideUrl)
            }
            8 -> {
                activity.onImageActionClick()
            }
            9 -> {
                // Flips the flag, shows the matching checked or unchecked icon, then reports a
                // form change, so the same view toggles on each tap.
                val updatedNsfw = !activity.isNsfw
                activity.isNsfw = updatedNsfw
                val imageResource = if (updatedNsfw) R.drawable.ic_create_nsfw_check else R.drawable.ic_create_nsfw_uncheck
                (activity.binding as CreateCharacterBinding).ivNsfwChecked.setImageResource(imageResource)
                activity.onFormChanged()
            }
            else -> {
                activity.startActivityForResult(SystemUtils.pickImageIntent(), 66500)
            }
        }
    }

    /**
     * Reached for kinds 0, 2, 10, 11 and 14 and for any kind outside 0 to 14; that last group
     * opens the tag picker.
     */
    private fun onLayoutClick(layout: LinearLayout) {
        when (kind) {
            0 -> {
                // With no voices loaded the click does nothing; otherwise any preview playback is
                // stopped and the play icon's animation and image are reset before the voice
                // picker opens.
                if (!activity.voiceList.isEmpty()) {
                    SpanUtils.voicePlayer.stopPlaying()
                    val binding = activity.binding as CreateCharacterBinding
                    binding.ivVoicePlay.clearAnimation()
                    val binding2 = activity.binding as CreateCharacterBinding
                    binding2.ivVoicePlay.setImageResource(R.drawable.ic_create_character_voice_play)
                    val dialog = CharacterVoiceDialog()
                    dialog.voices = activity.voiceList
                    dialog.showDialog(activity)
                    dialog.onVoiceSelected = CreateCharacterHolder(activity)
                }
            }
            2 -> { CreateFeaturesDialog().showDialog(activity) }
            10 -> {
                val binding3 = activity.binding as CreateCharacterBinding
                val label = binding3.etPrompt
                // nextInt(5) yields 0 to 4; a value from 1 up to size minus 1 picks that preset,
                // and anything else falls back to the first. With three presets, a roll of 3 fails
                // the bound check and gives entries[0].
                val value = Random().nextInt(5)
                val entries = DefaultPrompts.presetCharacters
                val text = if (value > 0 && value < entries.size) entries[value] as String else entries[0] as String
                label.setText(text)
            }
            11 -> { WebViewActivity.start(activity, AppLinks.publishHelpUrl) }
            14 -> { StandardAvatarDialog().showDialog(activity) }
            else -> {
                // With an empty tag list nothing opens; otherwise the dialog gets the activity's
                // list and a callback built on the activity.
                if (!activity.tagsList.isEmpty()) {
                    val dialog2 = CharacterTagsDialog()
                    dialog2.categories = activity.tagsList
                    dialog2.showDialog(activity)
                    dialog2.tagsCallback = CreateCharacterVoiceCallback(activity)
                }
            }
        }
    }

    /**
     * Kind 5 binds a Telegram bot token and kind 6 checks a Telegram group name; kind 7 creates,
     * updates or leaves, depending on the character id and the save button's label.
     */
    private fun onTextClick(view: TextView) {
        when (kind) {
            5 -> {
                val telegramToken = activity.character?.botToken
                // A character that already has a non-empty bot token is not rebound. Instead an
                // alert is shown whose confirm, through CreateDialogListener kind 2, blanks the
                // stored token and group link, after which the next click takes the bind path.
                if (telegramToken == null || telegramToken.length == 0) {
                    val binding = activity.binding as CreateCharacterBinding
                    val token = TextUtils2.readText(binding.etLinkTgBot)
                    // Blank input is ignored without feedback; otherwise the keyboard is hidden
                    // and loading shown before the request goes out.
                    if (!token.isBlank()) {
                        SystemUtils.hideKeyboard(activity, (activity.binding as CreateCharacterBinding).etLinkTgBot)
                        LoadingUtils.showLoading(true, true)
                        val presenter = activity.presenter as ImagePresenter
                        val characterId = activity.characterId
                        val api = RequestManager.api()
                        // If turning the request into a body throws, the call is still sent, with
                        // an empty body.
                        val request: RequestBody = try {
                            val req = LinkTelegramBotReq()
                            req.characterId = characterId
                            req.tgBotToken = token
                            RequestUtils.toRequestBody(req)
                        } catch (e: Exception) {
                            RequestUtils.emptyRequestBody()
                        }
                        // The call runs on the IO scheduler and delivers its result on the main
                        // thread.
                        val single = api.bindTgBot(request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                        // The presenter's view must be both an ImagePresenterView and a
                        // BaseActivity, because the lifecycle binding needs an
                        // RxAppCompatActivity; otherwise the cast throws.
                        val ctx: RxAppCompatActivity = (presenter.view as ImagePresenterView) as BaseActivity
                        // bindUntilEvent(DESTROY) ends the subscription when that activity is
                        // destroyed, and the observer receives the presenter, the entered token
                        // and kind 0.
                        single.compose(ctx.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(CreateCharacterTextObserver(presenter, token, 0))
                    }
                } else {
                    val title = activity.getString(R.string.s_oops)
                    val text = activity.getString(R.string.s_tg_bot_edit_alert)
                    val message = SpannableString(text)
                    val callback = CreateDialogListener(activity, 2)
                    // The alert has one button and is cancelable, so dismissing it without
                    // confirming leaves the stored token untouched.
                    val dialog = ConfirmDialog(0)
                    dialog.iconRes = 0
                    dialog.title = title
                    dialog.content = message
                    dialog.confirmText = null
                    dialog.cancelText = null
                    dialog.closeText = null
                    dialog.style = 0
                    dialog.listener = callback
                    dialog.cancelable = true
                    dialog.twoButtons = false
                    dialog.showDialog(activity)
                }
            }
            6 -> {
                val token = TextUtils2.readText((activity.binding as CreateCharacterBinding).etLinkTgGroup)
                // Same flow as the bot binding, except that an existing link is not checked,
                // loading is shown before the keyboard is hidden, and the observer gets kind 1.
                if (!token.isBlank()) {
                    LoadingUtils.showLoading(true, true)
                    SystemUtils.hideKeyboard(activity, (activity.binding as CreateCharacterBinding).etLinkTgGroup)
                    val presenter = activity.presenter as ImagePresenter
                    val characterId = activity.characterId
                    val api = RequestManager.api()
                    val request: RequestBody = try {
                        val req = LinkTelegramGroupReq()
                        req.characterId = characterId
                        req.groupName = token
                        RequestUtils.toRequestBody(req)
                    } catch (e: Exception) {
                        RequestUtils.emptyRequestBody()
                    }
                    val single = api.checkTgGroup(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    val ctx: RxAppCompatActivity = (presenter.view as ImagePresenterView) as BaseActivity
                    single.compose(ctx.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(CreateCharacterTextObserver(presenter, token, 1))
                }
            }
            else -> {
                // With characterId -1 the click creates a new character from the name, prompt and
                // NSFW level.
                if (activity.characterId == -1) {
                    val name = (activity.binding as CreateCharacterBinding).etName.text?.let { it.trim().toString() } ?: ""
                    val prompt = (activity.binding as CreateCharacterBinding).etPrompt.text?.let { it.trim().toString() } ?: ""
                    // Content level is 2 when NSFW is on and 1 otherwise; the update path uses the
                    // same mapping.
                    val level = if (activity.isNsfw) 2 else 1
                    // The trimmed name and prompt must both be non-blank; otherwise nothing
                    // happens and no message is shown.
                    if (!name.isBlank() && !prompt.isBlank()) {
                        LoadingUtils.showLoading(false, true)
                        val presenter = activity.presenter as ImagePresenter
                        val api = RequestManager.api()
                        val request: RequestBody = try {
                            val req = CreateCharacterReq()
                            req.characterType = 1
                            req.characterName = name
                            req.characterPrompt = prompt
                            req.contentLevel = level
                            RequestUtils.toRequestBody(req)
                        } catch (e: Exception) {
                            RequestUtils.emptyRequestBody()
                        }
                        val single = api.createMineCharacter(request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                        val ctx: RxAppCompatActivity = (presenter.view as ImagePresenterView) as BaseActivity
                        single.compose(ctx.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(CreateCharacterObserver(presenter, 0))
                    }
                } else if (activity.getString(R.string.s_save) == (activity.binding as CreateCharacterBinding).btnSave.text) {
                    // Null field texts become empty strings, so the blank checks below never see
                    // null.
                    val nameInput: CharSequence = (activity.binding as CreateCharacterBinding).etName.text ?: ""
                    val promptInput: Any = (activity.binding as CreateCharacterBinding).etPrompt.text ?: ""
                    val introInput: CharSequence = (activity.binding as CreateCharacterBinding).etIntroMessage.text ?: ""
                    val descriptionInput: CharSequence = (activity.binding as CreateCharacterBinding).etDescription.text ?: ""
                    // Only the name is required, and a blank name makes the click do nothing.
                    if (!nameInput.isBlank()) {
                        val voiceChecked = (activity.binding as CreateCharacterBinding).switchVoice.isChecked()
                        // With the voice switch on, a voice must already be picked; otherwise a
                        // toast is shown and nothing is sent.
                        if (!voiceChecked || activity.selectedVoice != null) {
                            val definition = UpdateCharacterDetailReq.DefinitionBean()
                            // Only the name is trimmed; the prompt, description and intro are sent
                            // as entered.
                            val trimmedName = nameInput.trim().toString()
                            definition.characterName = trimmedName
                            definition.characterPrompt = promptInput.toString()
                            definition.characterType = 1
                            definition.contentLevel = if (activity.isNsfw) 2 else 1
                            val profile = UpdateCharacterDetailReq.ProfileBean()
                            profile.imgLink = activity.avatarUrl
                            // Tags are copied by id from the adapter in item order; with no tags,
                            // the profile's tags field is left unset.
                            if (activity.tagAdapter.itemCount > 0) {
                                val tags = ArrayList<UpdateCharacterDetailReq.ProfileBean.TagBean>()
                                for (i in 0 until activity.tagAdapter.itemCount) {
                                    val bean = UpdateCharacterDetailReq.ProfileBean.TagBean()
                                    bean.tagId = (activity.tagAdapter.getItem(i) as CharacterCategoryBean).tagId
                                    tags.add(bean)
                                }
                                profile.tags = tags
                            }
                            // Description and intro are set only when non-blank, while the intro
                            // on/off flag is always sent, as 1 or 0 from its switch.
                            if (!descriptionInput.isBlank()) {
                                val trimmedDescription = descriptionInput.toString()
                                profile.description = trimmedDescription
                            }
                            profile.introMessageEnabled = if ((activity.binding as CreateCharacterBinding).switchIntroMessage.isChecked()) 1 else 0
                            if (!introInput.isBlank()) {
                                val trimmedIntro = introInput.toString()
                                profile.introMessage = trimmedIntro
                            }
                            val voice = UpdateCharacterDetailReq.VoiceBean()
                            // Voice enabled follows the switch. The voice id is set whenever a
                            // voice is selected, even with the switch off, and a null id is sent
                            // as an empty string.
                            voice.voiceEnabled = if ((activity.binding as CreateCharacterBinding).switchVoice.isChecked()) 1 else 0
                            val selectedVoice = activity.selectedVoice
                            if (selectedVoice != null) {
                                voice.voiceId = selectedVoice.voiceId ?: ""
                            }
                            // Loading is shown only after every check has passed, so a rejected
                            // save never puts up the indicator.
                            LoadingUtils.showLoading(true, true)
                            val req = UpdateCharacterDetailReq()
                            req.characterId = activity.characterId
                            req.definition = definition
                            req.profile = profile
                            req.voice = voice
                            val presenter = activity.presenter as ImagePresenter
                            val api = RequestManager.api()
                            val request: RequestBody = try {
                                RequestUtils.toRequestBody(req)
                            } catch (e: Exception) {
                                RequestUtils.emptyRequestBody()
                            }
                            val single = api.updateCharacterProfileVoice(request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                            val ctx: RxAppCompatActivity = (presenter.view as ImagePresenterView) as BaseActivity
                            // The update result goes to CreateCharacterObserver with kind 4, while
                            // creation above uses kind 0.
                            single.compose(ctx.bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(CreateCharacterObserver(presenter, 4))
                        } else {
                            ToastUtils.showToast(activity, activity.getString(R.string.s_create_limit_voice_toast))
                        }
                    }
                } else {
                    activity.finish()
                }
            }
        }
    }
}
