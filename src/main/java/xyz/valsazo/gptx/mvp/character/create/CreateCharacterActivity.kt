/*
 * Runs a single screen that creates a new character or edits an existing one, and sets up its
 * Telegram bot and group links and its avatar. readIntentData sets the edit flag, character id and
 * source page, and initView builds the form from them, so the intent must be read before the view
 * is built. In edit mode, loadData asks the presenter for the character. The presenter's results
 * come back through the view callbacks, which fill the form, preselect tags and voices, and lock
 * or unlock the link fields. The save button's label also records whether there are unsaved
 * changes: "Save" means unsaved and "Done" means saved, and confirmExit reads it when the user
 * leaves. An avatar goes from the picker (66500) to a crop into a new photoFile (66700), then to a
 * multipart upload whose result reaches onUploadResult.
 */
package xyz.valsazo.gptx.mvp.character.create

import org.greenrobot.eventbus.EventBus
import xyz.valsazo.gptx.http.network.RequestManager
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.text.InputFilter
import android.text.SpannableString
import android.transition.TransitionManager
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import app.util.AppFlags
import app.util.FileUtils
import app.util.ViewUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.firebase.sessions.j_2
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.character.ui.ActivityKeyboardListener
import app.ui2.CharacterTagAdapter
import app.character.ui.CheckedChangeListener
import app.character.ui.CreateCharacterObserver
import app.character.ui.CreateCharacterTextWatcher
import app.character.ui.CreateClickAction
import app.character.ui.CreateDialogListener
import app.character.ui.CreateScrollTask
import app.character.ui.FocusChangeListener
import app.character.ui.ImagePresenter
import app.character.ui.ImagePresenterView
import app.character.ui.VoiceDemoClickLambda
import app.imageutil.loadCircleImage
import app.media.SpanUtils
import app.ui2.ConfirmDialog
import app.viewbinding.CreateCharacterBinding
import app.base.BaseActivity
import app.util.KeyboardStateHelper
import app.util.SystemUtils
import app.util.ToastUtils
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import app.base.BasePresenter
import app.util.LoadingUtils
import java.io.File
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.storage.AppStorage
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.model.CharacterCategoryBean
import xyz.valsazo.gptx.model.event.DismissEarnedDialogEvent
import xyz.valsazo.gptx.model.event.SwitchMainFragmentEvent
import xyz.valsazo.gptx.model.event.UpdateCharacterInfoEvent
import xyz.valsazo.gptx.model.event.UpdateUserProfileEvent
import xyz.valsazo.gptx.model.resp.CharacterEditDetailResp
import xyz.valsazo.gptx.model.resp.CharacterTagListResp
import xyz.valsazo.gptx.model.resp.CharacterVoiceResp
import xyz.valsazo.gptx.model.resp.UpdateCharacterDetailResp
import xyz.valsazo.gptx.model.resp.UploadPicResp

// The screen's presenter is always an ImagePresenter (createPresenter); BaseActivity keeps it as a
// BasePresenter, so these hand the loads on to it.
private fun BasePresenter<*>?.loadImage(characterId: Int) = (this as ImagePresenter).loadImage(characterId)
private fun BasePresenter<*>?.loadDefaultImage() = (this as ImagePresenter).loadDefaultImage()
private fun BasePresenter<*>?.loadThumbnail(characterId: Int) = (this as ImagePresenter).loadThumbnail(characterId)

/**
 * Implements ImagePresenterView, so the presenter reports every load, create, update, link and
 * upload result through the override methods below.
 */
class CreateCharacterActivity : BaseActivity(),
    ImagePresenterView {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /** The binding under its own type; BaseActivity keeps it as a plain ViewBinding. */
    val ui: CreateCharacterBinding
        get() = binding as CreateCharacterBinding

    // The last character that loaded or was created, and null until one succeeds. onTagsLoaded and
    // onVoicesLoaded read its tags and voiceId to preselect entries, and onDestroy posts its
    // events only when it is set.
    var character: CharacterBean? = null
    // Comes from the intent, and fillForm also sets it to true, so a character that was just
    // created turns the screen into its edit form.
    var isEditMode: Boolean = false
    var hasLoadedDetail = false
    var hasChanges = false
    var isNsfw = false
    // The avatar link that will be saved: the loaded character's imgLink, replaced by the
    // resourceUrl of each successful upload.
    var avatarUrl = ""

    // Each limit drives two things: the InputFilter that caps the field and the "0/limit" counter
    // shown at start.
    @JvmField
    val maxNameLength = 20
    @JvmField
    val maxPromptLength = 5000
    @JvmField
    val maxDescriptionLength = 1500
    @JvmField
    val maxIntroLength = 1500

    // Which text field has focus (FocusChangeListener); CreateScrollTask kind 0 scrolls to it.
    var isUpperInputFocused = false
    var isAnchorInputFocused = false
    var isMiddleInputFocused = false
    var isBottomInputFocused = false

    var isTagDirty = false
    var isVoiceDirty = false

    // Tag-related properties
    val tagList = ArrayList<CharacterCategoryBean>()
    val tagAdapter by lazy {
        CharacterTagAdapter(R.layout.item_create_character_tag_selected)
    }

    // Avatar file and voice-related properties
    var photoFile: File? = null
    // Each successful voice response replaces this list with its own items.
    var voiceList = mutableListOf<CharacterVoiceResp.VoiceBean>()
    var selectedVoice: CharacterVoiceResp.VoiceBean? = null

    // Stays at -1 until the intent supplies an id or a create result assigns the new character's
    // id.
    var characterId: Int = -1
    // onDestroy compares this to 0 to decide whether to post the main-screen events.
    var fromPage = -1
    // Built on first use, which happens on the main thread here, so tasks posted to it run on the
    // UI thread. onDestroy clears every pending task.
    val handler by lazy { Handler() }

    override fun createPresenter() = ImagePresenter(this)

    override fun createViewBinding(): CreateCharacterBinding =
        CreateCharacterBinding.inflate(layoutInflater)

    /** The screen's data load (BaseActivity's slot) is the edit form's reload. */
    override fun loadData() {
        onRefresh()
    }

    // Does nothing in create mode. In edit mode it shows the loading indicator, and each result
    // callback that takes it down starts with LoadingUtils.hideLoading.
    fun onRefresh() {
        if (isEditMode) {
            LoadingUtils.showLoading(false, true)
            presenter.loadImage(characterId)
        }
    }

    // Adjusts the container to the soft keyboard height while the edit group is shown
    fun onKeyboardChanged(visible: Boolean, height: Int) {
        if (ui.groupEdit.visibility != View.GONE) {
            val marginBottom = if (!visible) 0 else height
            ViewUtils.setBottomPadding(ui.clContainer, marginBottom)
            TransitionManager.beginDelayedTransition(ui.clContainer)
            if (visible) {
                // Posted rather than run at once, so the scroll happens after the new padding has
                // been laid out.
                ui.scrollView.post(CreateScrollTask(this, 0))
            } else {
                // Once the keyboard closes, no text field keeps focus, so the FocusChangeListener
                // focus flags fall back.
                ui.etName.clearFocus()
                ui.etPrompt.clearFocus()
                ui.etDescription.clearFocus()
                ui.etIntroMessage.clearFocus()
            }
        }
    }

    /** A switch or the NSFW mark changed: the form now has unsaved changes. */
    fun onFormChanged() {
        updateSaveButton()
    }

    /** This screen draws its own title bar below a dark status bar. */
    private fun initBaseView() {
        initStatusBar()
    }

    override fun initView() {
        initBaseView()
        // Its @Subscribe methods hear the app's events while the screen exists.
        registerEventBus()
        // The edit form shows "Done" and the extra groupEdit section, and the create form starts
        // with "Save". confirmExit treats that label as the unsaved-changes marker.
        if (isEditMode) {
            ui.tvTitle.text = getString(R.string.s_edit_characters_title)
            ui.btnSave.text = getString(R.string.s_done)
            ui.groupEdit.visibility = View.VISIBLE
        } else {
            ui.tvTitle.text = getString(R.string.s_create_characters_title2)
            ui.btnSave.text = getString(R.string.s_save)
            ui.groupEdit.visibility = View.GONE
        }
        // LengthFilter cuts off anything typed or pasted past the limit, so a field never holds
        // more than its counter maximum.
        ui.etName.filters = arrayOf(InputFilter.LengthFilter(maxNameLength))
        ui.etPrompt.filters =
            arrayOf(InputFilter.LengthFilter(maxPromptLength))  // Limit prompt to 5000 characters
        ui.etDescription.filters = arrayOf(InputFilter.LengthFilter(maxDescriptionLength))
        ui.etIntroMessage.filters = arrayOf(InputFilter.LengthFilter(maxIntroLength))
        ui.tvNameInputNum.text = "0/${maxNameLength}"
        ui.tvPromptInputNum.text = "0/${maxPromptLength}"
        ui.tvDescriptionInputNum.text = "0/${maxDescriptionLength}"
        ui.tvIntroMessageInputNum.text = "0/${maxIntroLength}"

        // From here the soft-keyboard changes come back through ActivityKeyboardListener.
        KeyboardStateHelper.register(this, ActivityKeyboardListener(this, 0))

        ui.switchVoice.setOnCheckedChangeListener(CheckedChangeListener(this, 0))
        ui.switchIntroMessage.setOnCheckedChangeListener(CheckedChangeListener(this, 1))

        // Only the save button gets an explicit 1000 ms single-click window. Each
        // CreateClickAction carries a kind number that picks which action it runs.
        ViewUtils.singleClick(1000L, ui.btnSave, CreateClickAction(this, 7))
        ViewUtils.singleClick(ui.btnClose, CreateClickAction(this, 8))
        ViewUtils.singleClick(ui.ivNsfwChecked, CreateClickAction(this, 9))
        ViewUtils.singleClick(ui.lnAddExample, CreateClickAction(this, 10))
        ViewUtils.singleClick(ui.lnHowCreateCharacter, CreateClickAction(this, 11))
        ViewUtils.singleClick(ui.ivCharacterAvatar, CreateClickAction(this, 12))
        ViewUtils.singleClick(ui.btnEditAvatar, CreateClickAction(this, 13))
        ViewUtils.singleClick(ui.lnAvatarDemo, CreateClickAction(this, 14))
        ViewUtils.singleClick(ui.lnAddTags, CreateClickAction(this, 15))
        ViewUtils.singleClick(ui.lnSelectedVoice, CreateClickAction(this, 0))
        ViewUtils.singleClick(ui.ivVoicePlay, VoiceDemoClickLambda(this))
        ViewUtils.singleClick(ui.clQaPart, CreateClickAction(this, 1))
        ViewUtils.singleClick(ui.lnCreateCustomVoice, CreateClickAction(this, 2))
        ViewUtils.singleClick(ui.btnTgBotFaq, CreateClickAction(this, 3))
        ViewUtils.singleClick(ui.btnTgGroupFaq, CreateClickAction(this, 4))
        ViewUtils.singleClick(ui.btnLinkTgBot, CreateClickAction(this, 5))
        ViewUtils.singleClick(ui.btnLinkTgGroup, CreateClickAction(this, 6))

        ui.etDescription.setOnFocusChangeListener(FocusChangeListener(this, 0))
        ui.etIntroMessage.setOnFocusChangeListener(FocusChangeListener(this, 1))
        ui.etLinkTgBot.setOnFocusChangeListener(FocusChangeListener(this, 2))
        ui.etLinkTgGroup.setOnFocusChangeListener(FocusChangeListener(this, 3))

        ui.etName.addTextChangedListener(CreateCharacterTextWatcher(this, 0))
        ui.etPrompt.addTextChangedListener(CreateCharacterTextWatcher(this, 1))
        ui.etDescription.addTextChangedListener(CreateCharacterTextWatcher(this, 2))
        ui.etIntroMessage.addTextChangedListener(CreateCharacterTextWatcher(this, 3))

        // Configure tag recycler view
        ui.rvSelectedTags.apply {
            // The selected tags are a plain wrapping list, so pull-to-refresh and load-more are
            // turned off on this recycler.
            setRefreshEnabled(false)
            setLoadMoreEnabled(false)
            layoutManager = FlexboxLayoutManager(context)
            adapter = tagAdapter

            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            itemAnimator = null

            setOnItemClickListener(j_2(this@CreateCharacterActivity, 12))
        }
    }

    // A missing extra leaves the defaults (false, -1, -1). With a null intent the fields keep
    // their initial values.
    override fun readIntentData() {
        intent?.let {
            isEditMode = it.getBooleanExtra("extra_edit", false)
            characterId = it.getIntExtra("extra_character_id", -1)
            fromPage = it.getIntExtra("extra_from_page", -1)
        }
    }

    // Receives the event on the main thread and does nothing with it.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserProfileEvent(event: UpdateUserProfileEvent) {
    }

    // Fill in the form with the provided character data
    fun fillForm(detail: CharacterBean) {
        isNsfw = detail.contentLevel == 2
        ui.ivNsfwChecked.setImageResource(if (isNsfw) R.drawable.ic_create_nsfw_check else R.drawable.ic_create_nsfw_uncheck)
        ui.etName.setText(detail.name)
        ui.etPrompt.setText(detail.prompt)
        avatarUrl = detail.imgLink
        ui.ivCharacterAvatar.loadCircleImage(detail.imgLink)
        detail.tags?.let { tagAdapter.setData(it) }
        ui.etDescription.setText(detail.description)
        ui.etIntroMessage.setText(detail.greeting)
        ui.switchIntroMessage.isChecked = detail.introMessageEnabled == 1
        ui.switchVoice.isChecked = detail.voiceEnabled == 1
        updateBotTokenView(detail.botToken)
        updateGroupLinkView(detail.groupLink)
        // Set after all the setText calls, so the form ends up saved ("Done") and enabled whatever
        // the text listeners did along the way.
        ui.btnSave.text = getString(R.string.s_done)
        ui.btnSave.isEnabled = true
        isEditMode = true
    }

    // A non-empty token locks the field in grey and relabels the button "Edit", which stays
    // clickable. A null or empty token clears and reopens the field with a "Link" button.
    fun updateBotTokenView(token: String?) {
        if (!token.isNullOrEmpty()) {
            ui.etLinkTgBot.setText(token)
            ui.etLinkTgBot.setTextColor(getColor(R.color.color_545456))
            ui.etLinkTgBot.isEnabled = false
            ui.btnLinkTgBot.text = getString(R.string.s_edit)
        } else {
            ui.etLinkTgBot.setText("")
            ui.etLinkTgBot.setTextColor(getColor(R.color.white))
            ui.etLinkTgBot.isEnabled = true
            ui.btnLinkTgBot.text = getString(R.string.s_link)
        }
    }

    // Unlike the bot view, a linked group also disables its button, so it cannot be relinked from
    // this screen.
    fun updateGroupLinkView(link: String?) {
        if (!link.isNullOrEmpty()) {
            ui.etLinkTgGroup.setText(link)
            ui.etLinkTgGroup.setTextColor(getColor(R.color.color_545456))
            ui.etLinkTgGroup.isEnabled = false
            ui.btnLinkTgGroup.text = getString(R.string.s_linked)
            ui.btnLinkTgGroup.isEnabled = false
        } else {
            ui.etLinkTgGroup.setText("")
            ui.etLinkTgGroup.setTextColor(getColor(R.color.white))
            ui.etLinkTgGroup.isEnabled = true
            ui.btnLinkTgGroup.text = getString(R.string.s_link)
            ui.btnLinkTgGroup.isEnabled = true
        }
    }

    // isBlank counts whitespace-only text as empty, so a name of "  " keeps the button disabled.
    // Both branches set the label to "Save", so every call marks the form as unsaved for
    // confirmExit.
    fun updateSaveButton() {
        val nameText = ui.etName.text?.toString().orEmpty()
        val promptText = ui.etPrompt.text?.toString().orEmpty()
        if (nameText.isBlank() || promptText.isBlank()) {
            ui.btnSave.text = getString(R.string.s_save)
            ui.btnSave.isEnabled = false
        } else {
            ui.btnSave.text = getString(R.string.s_save)
            ui.btnSave.isEnabled = true
        }
    }

    override fun onCharacterLoaded(success: Boolean, obj: CharacterEditDetailResp?) {
        LoadingUtils.hideLoading()
        // The character is stored before anything else, because later tag and voice results read
        // it to mark their selections.
        if (success && obj?.character != null) {
            character = obj.character
            presenter.loadDefaultImage()
            presenter.loadThumbnail(characterId)
            fillForm(obj.character)
        } else {
            // On failure the form is left as it is, and CreateScrollTask kind 2 is posted to run
            // after 1000 ms.
            handler.postDelayed(CreateScrollTask(this, 2), 1000L)
        }
    }

    override fun onCreateResult(success: Boolean, code: Int, msg: String, obj: CharacterEditDetailResp?) {
        LoadingUtils.hideLoading()
        // A successful create switches the screen to editing the new character: it stores the
        // returned id, fills the form, shows groupEdit with a transition, and tells subscribers
        // through UpdateCharacterInfoEvent.
        if (success && obj?.character != null) {
            character = obj.character
            characterId = obj.character.id
            presenter.loadDefaultImage()
            presenter.loadThumbnail(characterId)
            fillForm(obj.character)
            ui.groupEdit.visibility = View.VISIBLE
            TransitionManager.beginDelayedTransition(ui.clContainer)
            // Waits 400 ms so the newly shown section can appear before CreateScrollTask kind 1
            // runs.
            handler.postDelayed(CreateScrollTask(this, 1), 400L)
            EventBus.getDefault().post(UpdateCharacterInfoEvent(characterId, obj.character))
        } else {
            // Code 100049 shows the creation-limit dialog, which has one confirm button and
            // CreateDialogListener kind 0. Any other failure only shows the server message as a
            // toast.
            if (code == 100049) {
                val title = getString(R.string.s_character_create_limit_title)
                val tip = getString(R.string.s_character_create_limit_tip)
                val message = SpannableString(tip)
                val buttonText = getString(R.string.s_character_create_btn)
                val callback = CreateDialogListener(this, 0)
                val dialog = ConfirmDialog(0)
                dialog.iconRes = R.drawable.ic_dialog_alert
                dialog.title = title
                dialog.content = message
                dialog.confirmText = buttonText
                dialog.cancelText = null
                dialog.closeText = null
                dialog.style = 0
                dialog.listener = callback
                dialog.cancelable = true
                dialog.twoButtons = false
                dialog.show(this)
            } else {
                ToastUtils.showErrorToast(this, msg)
            }
        }
    }

    // For example, items with tagIds 3 (fixed = 1), 5 and 7, and a character tagged 7, give
    // tagList [5, 7] with only 7 selected. isSelect is only ever set to true here, never cleared.
    override fun onTagsLoaded(success: Boolean, obj: CharacterTagListResp?) {
        if (success && obj?.items?.isNotEmpty() == true) {
            tagList.clear()
            obj.items.forEach { category ->
                if (category.fixed != 1) {
                    character?.tags?.forEach {
                        if (it.tagId == category.tagId) {
                            category.isSelect = true
                        }
                    }
                    tagList += category
                }
            }
        } else {
            // An empty or failed response keeps the previous tagList and posts CreateScrollTask
            // kind 4 after 1000 ms.
            handler.postDelayed(CreateScrollTask(this, 4), 1000L)
        }
    }

    override fun onVoicesLoaded(success: Boolean, obj: CharacterVoiceResp?) {
        if (success && obj?.items?.isNotEmpty() == true) {
            voiceList.clear()
            voiceList = obj.items
            // With no character, or a character with no voiceId, nothing is preselected. If
            // several entries share the id, each one is marked and shown, and the last one stays
            // in selectedVoice.
            val voiceId = character?.voiceId ?: ""
            if (voiceId.isNotEmpty()) {
                voiceList.forEach {
                    if (it.voiceId == voiceId) {
                        it.isSelect = true
                        selectedVoice = it
                        showVoice(it)
                    }
                }
            }
        } else {
            // An empty or failed response keeps the previous voiceList and posts CreateScrollTask
            // kind 3 after 1000 ms.
            handler.postDelayed(CreateScrollTask(this, 3), 1000L)
        }
    }

    // Makes the four voice views visible and fills in the picture and display name.
    fun showVoice(bean: CharacterVoiceResp.VoiceBean) {
        ui.ivVoicePlay.visibility = View.VISIBLE
        ui.ivVoiceAvatar.visibility = View.VISIBLE
        ui.tvVoiceName.visibility = View.VISIBLE
        ui.tvVoiceTag.visibility = View.VISIBLE
        ui.ivVoiceAvatar.loadCircleImage(bean.voiceImgLink)
        ui.tvVoiceName.text = bean.voiceDisplayName
        // Only the first tag is shown; an empty tag list clears the previous tag text.
        ui.tvVoiceTag.text = ""
        bean.voiceTags?.let {
            if (it.isNotEmpty()) {
                ui.tvVoiceTag.text = bean.voiceTags[0]
            }
        }
    }

    override fun onBotTokenResult(msg: String, code: Int, botToken: String, isSuccess: Boolean) {
        LoadingUtils.hideLoading()
        if (!isSuccess) {
            // Code 300016 means the bot is already linked elsewhere and gets the information-only
            // limit dialog. Any other failure shows a toast and also the link error dialog.
            if (code == 300016) {
                val message = getString(R.string.s_tg_bot_has_link)
                showLinkLimitDialog(message)
            } else {
                ToastUtils.showErrorToast(this, msg)
                showLinkErrorDialog()
            }
        } else {
            // On success the token is written into the cached character, if there is one, and the
            // field locks.
            character?.botToken = botToken
            updateBotTokenView(botToken)
        }
    }

    override fun onGroupLinkResult(msg: String, code: Int, groupLink: String, isSuccess: Boolean) {
        LoadingUtils.hideLoading()
        if (!isSuccess) {
            // Handles failures the same way as the bot link, with the group wording for code
            // 300016.
            if (code == 300016) {
                val message = getString(R.string.s_tg_group_has_link)
                showLinkLimitDialog(message)
            } else {
                ToastUtils.showErrorToast(this, msg)
                showLinkErrorDialog()
            }
        } else {
            // On success the link is written into the cached character, if there is one, and the
            // field and button lock.
            character?.groupLink = groupLink
            updateGroupLinkView(groupLink)
        }
    }

    // CreateCharacterObserver and CreateCharacterTextObserver report each result under the name of
    // its request; these hand them to the callbacks above.
    fun getCharacterEditDetail(success: Boolean, code: Int, msg: String, obj: CharacterEditDetailResp?) =
        onCreateResult(success, code, msg, obj)

    fun saveCharacterDetail(success: Boolean, obj: CharacterEditDetailResp?) = onCharacterLoaded(success, obj)

    fun saveCharacterVoice(success: Boolean, obj: CharacterTagListResp?) = onTagsLoaded(success, obj)

    fun onCharacterCategoryList(success: Boolean, obj: CharacterVoiceResp?) = onVoicesLoaded(success, obj)

    // The update response is passed on to onUpdateResult.
    fun getCharacterVoiceList(success: Boolean, msg: String, obj: UpdateCharacterDetailResp?) =
        onUpdateResult(success, msg, obj)

    fun onUploadPic(success: Boolean, obj: UploadPicResp?) = onUploadResult(success, obj)

    fun onUpdateCharacterText(msg: String, code: Int, botToken: String, isSuccess: Boolean) =
        onBotTokenResult(msg, code, botToken, isSuccess)

    fun onUpdateCharacterVoiceText(msg: String, code: Int, groupLink: String, isSuccess: Boolean) =
        onGroupLinkResult(msg, code, groupLink, isSuccess)

    // CreateDialogListener clears the linked bot and group through these.
    fun showBotToken(token: String?) = updateBotTokenView(token)

    fun showGroupLink(link: String?) = updateGroupLinkView(link)

    // Names the click actions and the voice dialog use for these members.
    val tagsList: ArrayList<CharacterCategoryBean>
        get() = tagList

    // Leaves the screen the same way the back key does, prompting first while the form is unsaved.
    fun onImageActionClick() = confirmExit()

    fun applyVoice(bean: CharacterVoiceResp.VoiceBean) = showVoice(bean)

    fun updateState() = onFormChanged()

    // Names the tag click handlers (j_2 kinds 4 and 12) read.
    fun tagAdapter(): CharacterTagAdapter = tagAdapter

    val allCategories: List<CharacterCategoryBean>
        get() = tagList

    /** The selected tags changed in the tag dialog: the list is redrawn and the form is unsaved. */
    fun updateTagViews() {
        tagAdapter.notifyDataSetChanged()
        onFormChanged()
    }

    // A single-button error dialog whose confirm goes to CreateDialogListener kind 1.
    fun showLinkErrorDialog() {
        val title = getString(R.string.s_sorry)
        val tip = getString(R.string.s_link_tg_error_tip)
        val message = SpannableString(tip)
        val buttonText = getString(R.string.s_link_tg_error_btn)
        val callback = CreateDialogListener(this, 1)
        val dialog = ConfirmDialog(0)
        dialog.iconRes = R.drawable.ic_dialog_alert
        dialog.title = title
        dialog.content = message
        dialog.confirmText = buttonText
        dialog.cancelText = null
        dialog.closeText = null
        dialog.style = 0
        dialog.listener = callback
        dialog.cancelable = true
        dialog.twoButtons = false
        dialog.show(this)
    }

    // Information only: no icon, no button labels and no listener, so it can only be dismissed.
    fun showLinkLimitDialog(text: String) {
        val title = getString(R.string.s_linking_limitation)
        val message = SpannableString(text)
        val dialog = ConfirmDialog(0)
        dialog.iconRes = 0
        dialog.title = title
        dialog.content = message
        dialog.confirmText = null
        dialog.cancelText = null
        dialog.closeText = null
        dialog.style = 0
        dialog.listener = null
        dialog.cancelable = true
        dialog.twoButtons = false
        dialog.show(this)
    }

    // A successful save sets the label to "Done", so leaving no longer prompts, and tells
    // subscribers through UpdateCharacterInfoEvent. A failure leaves the label as it was and shows
    // the message as a toast.
    override fun onUpdateResult(isSuccess: Boolean, msg: String, obj: UpdateCharacterDetailResp?) {
        LoadingUtils.hideLoading()
        if (isSuccess && obj != null) {
            ToastUtils.showSuccessToast(this, getString(R.string.s_success))
            ui.btnSave.text = getString(R.string.s_done)
            ui.btnSave.isEnabled = true
            EventBus.getDefault().post(UpdateCharacterInfoEvent(characterId, obj.character))
        } else {
            ToastUtils.showErrorToast(this, msg)
        }
    }

    // A failed upload shows nothing and keeps photoFile. A successful one swaps the avatar and
    // calls updateSaveButton, which marks the form unsaved.
    override fun onUploadResult(isSuccess: Boolean, obj: UploadPicResp?) {
        LoadingUtils.hideLoading()
        if (isSuccess && obj != null) {
            avatarUrl = obj.resourceUrl
            ui.ivCharacterAvatar.loadCircleImage(avatarUrl)
            updateSaveButton()
            // The local file goes to FileUtils.delete and the field is reset. Exceptions there are only
            // logged, so they never undo the new avatarUrl.
            try {
                photoFile?.let {
                    FileUtils.delete(it)
                    photoFile = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelling either the picker or the crop deletes any pending crop file, so no temporary
        // photo is left behind.
        if (resultCode == RESULT_CANCELED) {
            try {
                photoFile?.let {
                    FileUtils.delete(it)
                    photoFile = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        } else if (resultCode == RESULT_OK) {
            // 66500: an image was picked; 66700: the processed image is ready for upload
            when (requestCode) {
                66500 -> {
                    // The new crop target is stored in photoFile before the crop starts, so the
                    // 66700 result can find it. A null result intent starts nothing.
                    data?.let {
                        startActivityForResult(
                            SystemUtils.cropIntent(
                                it.data,
                                FileUtils.uriForFile(FileUtils.createPhotoFile().also { file -> photoFile = file })
                            ),
                            66700
                        )
                    }
                }

                66700 -> {
                    val file = photoFile
                    // Upload only starts when a file was prepared and FileUtils.exists accepts its path.
                    if (file != null && FileUtils.exists(file.absolutePath)) {
                        LoadingUtils.showLoading(true, true)
                        // Upload the image as a multipart form
                        val uploadPresenter = presenter as ImagePresenter
                        val builder = MultipartBody.Builder()
                        // The file name serves as both the part name and the file name, and the
                        // body is sent with the multipart/form-data media type.
                        builder.addFormDataPart(file.name, file.name, file.asRequestBody("multipart/form-data".toMediaType()))
                        builder.setType(MultipartBody.FORM)
                        val form = builder.build()
                        // The request runs on the IO scheduler and reports on the main thread.
                        // bindUntilEvent(DESTROY) ends the subscription when the activity is
                        // destroyed, so CreateCharacterObserver kind 5 never gets a result after
                        // that.
                        RequestManager.api().uploadPhoto(1, form.parts)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose((uploadPresenter.view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(CreateCharacterObserver(uploadPresenter, 5))
                    }
                }
            }
        }
    }

    // Stops any voice sample that is still playing. A null token removes every pending handler
    // task, so no delayed CreateScrollTask runs after the activity is gone.
    override fun onDestroy() {
        SpanUtils.voicePlayer.stopPlaying()
        handler.removeCallbacksAndMessages(null)
        // Only when a character exists and the screen was opened from page 0 does it post the
        // dismiss event and switch the main screen with SwitchMainFragmentEvent(2, true).
        if (character != null && fromPage == 0) {
            EventBus.getDefault().post(DismissEarnedDialogEvent())
            EventBus.getDefault().post(SwitchMainFragmentEvent(2, true))
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed here so that confirmExit decides whether to prompt or finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun confirmExit() {
        // A "Save" label means unsaved changes, so the two-button leave dialog handled by
        // CreateDialogListener kind 3 opens. With any other label the activity finishes at once.
        if (getString(R.string.s_save) == ui.btnSave.text) {
            val title = getString(R.string.s_create_leave_dialog_title)
            val tip = getString(R.string.s_create_leave_dialog_tip)
            val message = SpannableString(tip)
            val cancelText = getString(R.string.s_cancel)
            val closeText = getString(R.string.s_create_leave_dialog_btn2)
            val callback = CreateDialogListener(this, 3)
            val dialog = ConfirmDialog(0)
            dialog.iconRes = R.drawable.ic_dialog_door
            dialog.title = title
            dialog.content = message
            dialog.confirmText = null
            dialog.cancelText = cancelText
            dialog.closeText = closeText
            dialog.style = 0
            dialog.listener = callback
            dialog.cancelable = true
            dialog.twoButtons = true
            dialog.show(this)
        } else {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // "create" is written as the first-background source only when AppFlags.isFirstInstall() returns true.
        if (AppFlags.isFirstInstall()) {
            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background.
            AppStorage.prefs.edit().putString("analysic_first_background_source", "create").apply()
        }
    }

}
