/*
 * Runs one chat room where the user talks with a character inside a plot card. A send adds the
 * user's bubble and an empty reply placeholder to messages, posts the question with
 * requestChatReply, and onChatResponse queues the returned segments in pendingMessages. The first
 * segment fills the placeholder at once; each later one waits until the previous bubble's typing
 * animation ends (onAnimDoneEvent) and is then shown by sendNextPendingMessage. The flags
 * isRequesting, isAnswering and the error state of replyMessage together decide whether
 * sendInputMessage accepts new input. EventBus events bring audio playback, typing progress,
 * profile, character and card updates back into this shared state on the main thread.
 */
package xyz.valsazo.gptx.mvp.plots.chat

import org.greenrobot.eventbus.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import androidx.viewbinding.ViewBindings
import app.util.AppFlags
import app.util.FileUtils
import app.util.ViewUtils
import org.greenrobot.eventbus.Subscribe
import androidx.viewbinding.ViewBinding
import android.content.Intent
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Handler
import android.text.SpannableString
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.trello.rxlifecycle2.android.ActivityEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import chat.callbacks.GlobalEventObserver
import okhttp3.RequestBody
import fs.SpacingDecorationBuilder

import message.VoiceMessage

import chat.callbacks.ChatActionRunnable
import chat.callbacks.ChatPresenter
import chat.callbacks.PlotsChatClickHandler
import chat.callbacks.PlotsChatClickListener
import chat.callbacks.PlotsChatHistoryLoader
import chat.callbacks.PlotsGuideCoroutine
import chat.callbacks.PlotsChatLazyProvider
import chat.callbacks.PlotsChatPresenter
import chat.callbacks.PlotsChatResultObserver
import chat.callbacks.ScrollRunnable
import chat.callbacks.SingletonProvider
import chat.presenter.ChatActionCallback
import chat.presenter.FileErrorCallback



import java.io.File
import java.util.LinkedList

import chat.ui.ChatMessageAdapter

import org.greenrobot.eventbus.ThreadMode

import app.base.BaseActivity
import app.base.BasePresenter

import app.viewbinding.PlotsChatBinding

import app.chat.ChatHistoryMapper
import app.util.MessageIds
import app.util.SystemUtils

import app.ui2.ConfirmDialog
import app.ui2.RateUsDialog

import app.media.Defaults
import app.util.MainExecutor
import app.media.UserDataCache

import app.network.RequestUtils

import app.api.GptxApi
import app.audio.VoiceHolder
import app.chat.ChatBean
import app.chat2.EventHolder
import app.crypto2.AppRouter
import app.imageutil.CommonUtils
import app.observer.ChatEventListener

import app.json.JsonUtils
import fs.SpacingItemDecoration
import app.storage.AppStorage
import compress.ImageCompressor
import source.FileSource as FilePart
import handlers.SettingsDialogHandler as PermissionDialogListener
import listeners.DialogClickHandler as DialogActionListener

import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.model.PlotsCardBean
import xyz.valsazo.gptx.model.SubscribeBenefitBean
import xyz.valsazo.gptx.model.event.AudioPlayEndEvent
import xyz.valsazo.gptx.model.event.AudioPlayStartEvent
import xyz.valsazo.gptx.model.event.ChatAnimEndEvent
import xyz.valsazo.gptx.model.event.ChatAnimRunningEvent
import xyz.valsazo.gptx.model.event.ChatAnimStartEvent
import xyz.valsazo.gptx.model.event.RefreshPlotsHistoryEvent
import xyz.valsazo.gptx.model.event.Text2VoiceLimitEvent
import xyz.valsazo.gptx.model.event.UpdateCharacterInfoEvent
import xyz.valsazo.gptx.model.event.UpdateChatRecentEvent
import xyz.valsazo.gptx.model.event.UpdatePlotsCardInfoEvent
import xyz.valsazo.gptx.model.event.UpdateUserProfileEvent
import xyz.valsazo.gptx.model.req.PlotsChatReq
import xyz.valsazo.gptx.model.resp.PlotsChatResp
import xyz.valsazo.gptx.model.resp.UploadPicResp
import xyz.valsazo.gptx.model.resp.Voice2TextResp
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomInputView
import xyz.valsazo.gptx.widgets.ThirdVerifiedContainer
import xyz.valsazo.gptx.widgets.capture.PlotsChatCaptureView
import xyz.valsazo.gptx.widgets.common.recycleview.FadingEdgeRecyclerView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

/**
 * Serves as the ChatPresenter for PlotsChatPresenter; its own methods cast presenter to
 * PlotsChatPresenter, so the two are meant to be used together.
 */
class PlotsChatRoomActivity : BaseActivity(), ChatPresenter {
    /**
     * Built lazily from SingletonProvider.uiHandler and read through the handler property; every
     * delayed scroll, reply and voice step is posted here, and onDestroy clears it.
     */
    @JvmField
    val handlerLazy: Lazy<Any> = lazy(SingletonProvider.uiHandler)
    @JvmField
    var characterId = 0
    /**
     * Empty string when the intent carries no plot card; requests, stored messages and update
     * events all use this id as it stands.
     */
    @JvmField
    var plotsCardId = ""
    @JvmField
    var character: CharacterBean? = null
    @JvmField
    var plotsCard: PlotsCardBean? = null
    /**
     * The chat rows in display order; the code uses an index in this list directly as the adapter
     * position when it notifies changes.
     */
    @JvmField
    val messages = ArrayList<ChatBean>()
    /**
     * PlotsChatLazyProvider builds the adapter for selector 0 and the layout manager for selector
     * 1, both on first use after the activity exists.
     */
    @JvmField
    val adapterLazy: Lazy<Any> = lazy(PlotsChatLazyProvider(this, 0))
    @JvmField
    val layoutManagerLazy: Lazy<Any> = lazy(PlotsChatLazyProvider(this, 1))
    /**
     * The photo file the camera writes to; onRequestPermissionsResult creates it before launching
     * the capture and deleteTempFiles clears it.
     */
    @JvmField
    var cameraFile: File? = null
    /**
     * Deleted by deleteTempFiles like cameraFile, but the reference itself is kept.
     */
    @JvmField
    var tempFile: File? = null
    /**
     * Reply segments from the last response that are still waiting to be shown; a null entry is
     * shown as an empty reply with an empty id.
     */
    @JvmField
    val pendingMessages: LinkedList<PlotsChatResp.MessagesBean?> = LinkedList()
    /**
     * The latest question bubble; transcribed text and uploaded image URLs are written back into
     * it, and finishReply links it to its reply.
     */
    @JvmField
    var userMessage: ChatBean? = null
    /**
     * The latest reply row; finishReply and showAnswerError change it in place, and they refresh
     * the last row because it is always appended last.
     */
    @JvmField
    var replyMessage: ChatBean? = null
    /**
     * True from ChatAnimStartEvent until a typing animation ends with nothing queued, or until an
     * error; sendInputMessage refuses input while it is set.
     */
    @JvmField
    var isAnswering = false
    /**
     * Set when a request starts and cleared only by a successful onChatResponse.
     */
    @JvmField
    var isRequesting = false
    @JvmField
    var guideVisible = false
    /**
     * Cleared by Text2VoiceLimitEvent or a failed voice check; while false, tapping play on an
     * uncached reply opens the subscribe page instead of fetching audio.
     */
    @JvmField
    var voiceAllowed = true

    val handler: Handler
        get() = handlerLazy.value as Handler

    /**
     * Every presenter cast in this activity expects the PlotsChatPresenter made here.
     */
    override fun createPresenter(): BasePresenter<*> {
        return PlotsChatPresenter(this)
    }

    // Binds the layout's views and fails on the first missing required one.
    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_plots_chat, null, false)
        // Holds the id being looked up; it is moved forward before each lookup, so when the
        // nesting falls through it names the first view that was absent.
        var missingId = R.id.btn_close
        val btnClose = ViewBindings.findChildViewById(view, R.id.btn_close) as ImageView?
        if (btnClose != null) {
            missingId = R.id.btn_more
            val btnMore = ViewBindings.findChildViewById(view, R.id.btn_more) as ImageView?
            if (btnMore != null) {
                missingId = R.id.captureView
                val captureView = ViewBindings.findChildViewById(view, R.id.captureView) as PlotsChatCaptureView?
                if (captureView != null) {
                    missingId = R.id.chat_input_container
                    val chatInputContainer = ViewBindings.findChildViewById(view, R.id.chat_input_container) as ChatBottomInputView?
                    if (chatInputContainer != null) {
                        missingId = R.id.cl_character_info_container
                        // Some views, such as this one, iv_guide_hand, status_view, top_title and
                        // tv_empty_title, are only checked for presence and are not passed to the
                        // binding.
                        if ((ViewBindings.findChildViewById(view, R.id.cl_character_info_container) as ConstraintLayout?) != null) {
                            missingId = R.id.cl_plots_guide_container
                            val guideView = ViewBindings.findChildViewById(view, R.id.cl_plots_guide_container) as PlotsChatBottomGuidedView?
                            if (guideView != null) {
                                missingId = R.id.iv_background_cover
                                val backgroundCover = ViewBindings.findChildViewById(view, R.id.iv_background_cover) as ImageView?
                                if (backgroundCover != null) {
                                    missingId = R.id.iv_guide_hand
                                    if ((ViewBindings.findChildViewById(view, R.id.iv_guide_hand) as ImageView?) != null) {
                                        // The inflated root must itself be a ConstraintLayout, and
                                        // the cast fails otherwise.
                                        val root = view as ConstraintLayout
                                        missingId = R.id.ln_new_user_guide
                                        val newUserGuide = ViewBindings.findChildViewById(view, R.id.ln_new_user_guide) as LinearLayout?
                                        if (newUserGuide != null) {
                                            missingId = R.id.ln_verified_container
                                            val verifiedContainer =
                                                ViewBindings.findChildViewById(view, R.id.ln_verified_container) as ThirdVerifiedContainer?
                                            if (verifiedContainer != null) {
                                                missingId = R.id.rv_chat
                                                val rvChat = ViewBindings.findChildViewById(view, R.id.rv_chat) as FadingEdgeRecyclerView?
                                                if (rvChat != null) {
                                                    missingId = R.id.status_view
                                                    if ((ViewBindings.findChildViewById(view, R.id.status_view) as StatusBarView?) != null) {
                                                        missingId = R.id.top_title
                                                        if ((ViewBindings.findChildViewById(view, R.id.top_title) as ConstraintLayout?) != null) {
                                                            missingId = R.id.tv_character_name
                                                            val tvCharacterName =
                                                                ViewBindings.findChildViewById(view, R.id.tv_character_name) as TextView?
                                                            if (tvCharacterName != null) {
                                                                missingId = R.id.tv_creator
                                                                val tvCreator = ViewBindings.findChildViewById(view, R.id.tv_creator) as TextView?
                                                                if (tvCreator != null) {
                                                                    missingId = R.id.tv_empty_title
                                                                    if ((ViewBindings.findChildViewById(view, R.id.tv_empty_title) as TextView?) != null) {
                                                                        missingId = R.id.tv_title
                                                                        val tvTitle = ViewBindings.findChildViewById(view, R.id.tv_title) as TextView?
                                                                        if (tvTitle != null) {
                                                                            // Reached only when every required view was found.
                                                                            return PlotsChatBinding(
                                                                                root, btnClose, btnMore, captureView,
                                                                                chatInputContainer, guideView, backgroundCover,
                                                                                newUserGuide, verifiedContainer, rvChat,
                                                                                tvCharacterName, tvCreator, tvTitle
                                                                            )
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if rv_chat is missing, missingId holds R.id.rv_chat here and the message
        // names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun readIntentData() {
        val intent = intent
        // A missing extra becomes an empty string and skips parsing, so character and plotsCard
        // stay null.
        if (intent != null) {
            val characterJson = intent.getStringExtra("EXTRA_CHARACTER_DATA") ?: ""
            val plotsCardJson = intent.getStringExtra("extra_plots_data") ?: ""
            if (characterJson.isNotEmpty()) {
                character = JsonUtils.fromJson(CharacterBean::class.java, characterJson) as CharacterBean?
            }
            if (plotsCardJson.isNotEmpty()) {
                plotsCard = JsonUtils.fromJson(PlotsCardBean::class.java, plotsCardJson) as PlotsCardBean?
            }
            // With no character or card, the ids fall back to 0 and an empty string.
            characterId = character?.id ?: 0
            plotsCardId = plotsCard?.id ?: ""
        }
    }

    override fun loadData() {
        loadCharacterState()
        // The history is read off the main thread; the loader switches back to show it.
        CoroutineScope(Dispatchers.IO).launch {
            PlotsChatHistoryLoader(this@PlotsChatRoomActivity).load()
        }
    }

    override fun initView() {
        // The answers' typing, the player, the profile and the card events below reach this room.
        registerEventBus()
        // The keyboard listener and the event listener below are both ChatEventListener instances
        // with selector 2.
        setStatusBarColor(R.color.color_222222)
        (binding as PlotsChatBinding).chatInputContainer.setOnKeyboardListener(
            ChatEventListener(
                this, 2
            )
        )
        initSystemBars()
        refreshPlotsCard()
        refreshCharacterInfo()
        val recyclerView = (binding as PlotsChatBinding).rvChat
        recyclerView.setRefreshEnabled(false)
        recyclerView.setLoadMoreEnabled(false)
        (layoutManagerLazy.value as LinearLayoutManager).setStackFromEnd(true)
        // stackFromEnd keeps a short history pinned to the bottom of the list, next to the input
        // bar.
        recyclerView.setLayoutManager(layoutManagerLazy.value as LinearLayoutManager)
        val decorationBuilder = SpacingDecorationBuilder()
        decorationBuilder.gaps(0, 0)
        decorationBuilder.edges(20, 0, 0)
        recyclerView.addItemDecoration(decorationBuilder.build())
        // The adapter gets the character before it is attached, so the first rows can bind with
        // the character's data.
        getAdapter().character = character
        getAdapter().pending = true
        recyclerView.setAdapter(getAdapter())
        // Change animations are turned off first; the animator is then removed entirely, so
        // inserts and changes redraw without animation.
        val itemAnimator = recyclerView.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false
        recyclerView.setItemAnimator(null)
        (binding as PlotsChatBinding).rvChat.setOnItemClickListener(PlotsChatClickListener(this))
        (binding as PlotsChatBinding).rvChat.setOnItemLongClickListener(PlotsChatClickListener(this))
        (binding as PlotsChatBinding).rvChat.setOnItemChildClickListener(PlotsChatClickListener(this))
        (binding as PlotsChatBinding).chatInputContainer.setOnEventListener(ChatEventListener(this, 2))
        (binding as PlotsChatBinding).chatInputContainer.setVoiceCallBtnVisible(false)
        (binding as PlotsChatBinding).chatInputContainer.setInputHint(
            getString(R.string.s_chat_plot_input_hint)
        )
    }

    /**
     * Both this method and the adapter property read the same lazy instance.
     */
    fun getAdapter(): ChatMessageAdapter {
        return adapterLazy.value as ChatMessageAdapter
    }

    /** The message list's adapter, for the room's listeners and delayed steps. */
    val adapter: ChatMessageAdapter
        @JvmName("messageAdapter") get() = adapterLazy.value as ChatMessageAdapter

    /** The message list's layout manager. */
    val layoutManager: LinearLayoutManager
        get() = layoutManagerLazy.value as LinearLayoutManager

    /** Marks a send in flight (or over): new input waits while it is set. */
    fun setSending(sending: Boolean) {
        isRequesting = sending
    }

    /** Whether the guided rounds are running (the guide bar reads and ends it). */
    var isGuideMode: Boolean
        get() = guideVisible
        set(value) {
            guideVisible = value
        }

    /**
     * The stored history is in messages (PlotsChatHistoryLoader filled it off the main thread):
     * shows it and scrolls to the newest message.
     */
    fun onChatHistoryLoaded() {
        // Shows the list, scrolls down and sets up the card's guided rounds (first-visit mask too).
        PlotsGuideCoroutine(this).run()
    }

    /** A guided round's answer: shown as the character's reply, typed out like a real one. */
    fun showAnswerMessage(content: String, messageId: String) {
        addPendingReply(content, messageId)
    }

    /**
     * Applies only when the event is for this room's character: it swaps the bean, redraws the
     * header and every row, and checks the voice state again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCharacterInfoEvent(event: UpdateCharacterInfoEvent) {
        if (characterId == event.characterId) {
            val characterBean = event.characterBean
            if (characterBean != null) {
                character = characterBean
                if (characterBean.name == null) {
                    getString(R.string.s_main_avatar_gptx_name)
                }
                refreshCharacterInfo()
                val chatMessageAdapter = getAdapter()
                chatMessageAdapter.character = characterBean
                chatMessageAdapter.notifyDataSetChanged()
                loadCharacterState()
            }
        }
    }

    /**
     * A reply's typing animation has begun, which blocks new input until the queue has drained.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnimStartEvent(event: ChatAnimStartEvent) {
        isAnswering = true
    }

    /**
     * Each typing step scrolls again right away so the growing bubble stays in view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnimRunningEvent(event: ChatAnimRunningEvent) {
        scheduleScroll(false)
    }

    /**
     * The played row is marked read, the highlight moves from the old row to the new one (the old
     * row is refreshed only if one was set), and the read flag is also saved to the stored
     * history.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioPlayStartEvent(event: AudioPlayStartEvent) {
        val index = indexOfUuid(event.uuid)
        messages[index].readStatus = 1
        val oldPosition = getAdapter().highlightPosition
        getAdapter().highlightPosition = index
        if (oldPosition != -1) {
            getAdapter().notifyItemChanged(oldPosition)
        }
        getAdapter().notifyItemChanged(index)
        // The stored row is found by uuid; if nothing is stored under it, only the in-memory row
        // is changed.
        val plotsHistoryDao = (presenter as PlotsChatPresenter).chatHistoryDao()
        val chatHistory = plotsHistoryDao.queryChatHistoryByUUID(event.uuid)
        if (chatHistory != null) {
            chatHistory.read_status = 1
            plotsHistoryDao.updateChatHistory(chatHistory)
        }
    }

    /**
     * Clears the highlight and redraws the row that stopped playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioPlayEndEvent(event: AudioPlayEndEvent) {
        val index = indexOfUuid(event.uuid)
        getAdapter().highlightPosition = -1
        getAdapter().notifyItemChanged(index)
    }

    /**
     * The finished reply is marked done (answerStatus 2), and then the next step runs: the guide
     * bar moves to its next round, or the next queued segment is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnimDoneEvent(event: ChatAnimEndEvent) {
        val index = indexOfUuid(event.uuid)
        messages[index].answerStatus = 2
        getAdapter().notifyItemChanged(index)
        // The check comes before the next segment is taken, so isAnswering stays true while that
        // last segment is typed; its own end event then clears the flag.
        if (pendingMessages.isEmpty()) {
            isAnswering = false
        }
        getAdapter().stopTyping()
        scheduleScroll(false)
        // In guide mode the queue is not used; the guide view's index is raised by one and it
        // redraws itself.
        if (guideVisible) {
            val plotsGuideView = (binding as PlotsChatBinding).clPlotsGuideContainer
            plotsGuideView.currentIndex = plotsGuideView.currentIndex + 1
            plotsGuideView.refreshGuide()
        } else {
            sendNextPendingMessage(false)
        }
    }

    /**
     * Reloads the question length limit from the cached profile and checks the voice state again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserProfileEvent(event: UpdateUserProfileEvent) {
        val inputView = (binding as PlotsChatBinding).chatInputContainer
        val userProfile = UserDataCache.userHolder.userProfile
        // Without a profile or its gptConfig, the limit is 400 characters.
        val maxLength = if (userProfile != null && userProfile.gptConfig != null) {
            userProfile.gptConfig.questionLimit
        } else {
            400
        }
        inputView.questionMaxLength = maxLength
        loadCharacterState()
    }

    /**
     * Both the card id and the character id have to match this room; a null card in the event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdatePlotsCardInfoEvent(event: UpdatePlotsCardInfoEvent) {
        if (plotsCardId == event.plotsCardId && characterId == event.characterId) {
            val plotsCardBean = event.plotsCardBean
            if (plotsCardBean != null) {
                plotsCard = plotsCardBean
                refreshPlotsCard()
            }
        }
    }

    /**
     * Only turns voice off; voice is turned back on by a successful check in onVoiceStateChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onText2VoiceLimitEvent(event: Text2VoiceLimitEvent) {
        voiceAllowed = false
    }

    /**
     * Returns true for VIP users; otherwise it posts ChatActionRunnable with the plan type 300 ms
     * later and returns false so the caller stops.
     */
    fun checkUnlimitedVoice(planType: String): Boolean {
        if (!UserDataCache.userHolder.isVip()) {
            handler.postDelayed(ChatActionRunnable(this, "unlimited_voice_chat", planType, 0), 300L)
            return false
        } else
            return true
    }

    // The input bar's click handler (ChatInputClickHandler) checks, sends and reads the screen
    // under these names.
    fun checkUsageLimit(): Boolean = checkMessageQuota()

    fun sendMessage(chatType: Int, content: String) {
        requestChatReply(chatType, content)
    }

    val mBinding
        get() = binding

    /**
     * Requires a linked Twitter account; without one it shows a one-button dialog and returns
     * false, so callers such as onActivityResult stop before any upload.
     */
    fun checkMessageQuota(): Boolean {
        if (!UserDataCache.userHolder.isTwitterLinked()) {
            val title = getString(R.string.s_oops)
            val body: CharSequence = getString(R.string.s_twitter_limit)
            val message = SpannableString(body)
            val positiveLabel = getString(R.string.s_go)
            val listener = DialogActionListener(
                1
            )
            val dialog = ConfirmDialog(0)
            dialog.iconRes = R.drawable.ic_dialog_twitter
            dialog.title = title
            dialog.content = message
            dialog.confirmText = positiveLabel
            dialog.cancelText = null
            dialog.closeText = null
            dialog.style = 0
            dialog.listener = listener
            dialog.cancelable = true
            dialog.twoButtons = false
            dialog.show(this)
            return false
        } else
            return true
    }

    /**
     * Shows the given prompt in a one-button dialog whose only listener is
     * PermissionDialogListener with selector 2.
     */
    fun showPermissionDialog(prompt: String) {
        val title = getString(R.string.s_access_denied_title)
        val message = SpannableString(prompt)
        val listener = PermissionDialogListener(
            this,
            2
        )
        val dialog = ConfirmDialog(0)
        dialog.iconRes = R.drawable.ic_dialog_notification
        dialog.title = title
        dialog.content = message
        dialog.confirmText = null
        dialog.cancelText = null
        dialog.closeText = null
        dialog.style = 0
        dialog.listener = listener
        dialog.cancelable = true
        dialog.twoButtons = false
        dialog.show(this)
    }

    /**
     * Called after a cancelled pick and after a successful upload; a failure while deleting is
     * printed and ignored.
     */
    fun deleteTempFiles() {
        try {
            val capturedFile = this.cameraFile
            if (capturedFile != null) {
                FileUtils.delete(capturedFile)
                this.cameraFile = null
            }
            val otherFile = this.tempFile
            if (otherFile != null) {
                FileUtils.delete(otherFile)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the header when a character is known, and binds the name and creator clicks (selectors
     * 0 and 1) on every call, with or without one.
     */
    fun refreshCharacterInfo() {
        val characterBean = this.character
        if (characterBean != null) {
            (this.binding as PlotsChatBinding).tvCharacterName.text = characterBean.name
            (this.binding as PlotsChatBinding).tvCreator.text = CommonUtils.addAtPrefix(characterBean.creator)
            (this.binding as PlotsChatBinding).lnVerifiedContainer.bindVerified(characterBean.auth)
        }
        val characterNameView = (this.binding as PlotsChatBinding).tvCharacterName
        ViewUtils.singleClick(characterNameView, PlotsChatClickHandler(this, 0))
        val creatorView = (this.binding as PlotsChatBinding).tvCreator
        ViewUtils.singleClick(creatorView, PlotsChatClickHandler(this, 1))
    }

    /**
     * With no card, null is passed for both the background image and the title; close and more get
     * selectors 2 and 3.
     */
    fun refreshPlotsCard() {
        val backgroundUrl = if (this.plotsCard != null) this.plotsCard!!.plotImgLink else null
        CommonUtils.loadUrl((this.binding as PlotsChatBinding).ivBackgroundCover, backgroundUrl)
        (this.binding as PlotsChatBinding).tvTitle.text = if (this.plotsCard != null) this.plotsCard!!.plotName else null
        val closeView = (this.binding as PlotsChatBinding).btnClose
        ViewUtils.singleClick(closeView, PlotsChatClickHandler(this, 2))
        val moreView = (this.binding as PlotsChatBinding).btnMore
        ViewUtils.singleClick(moreView, PlotsChatClickHandler(this, 3))
    }

    /**
     * Searches from the newest row backwards, so when uuids repeat the latest row wins; when no
     * row matches it returns 0, and callers then work on the first row.
     */
    fun indexOfUuid(uuid: String): Int {
        for (index in messages.indices.reversed()) {
            if (messages[index].uuid == uuid) {
                return index
            }
        }
        return 0
    }

    /**
     * Toggles a like or dislike on the row at this position and tells the presenter; likeStatus 0
     * means none, 1 liked, 2 disliked.
     */
    fun toggleFeedback(position: Int, liked: Boolean) {
        val bean = (getAdapter().getItem(
            position
        ) as ChatBean)
        val textContent = bean.content
        val uuid = bean.uuid
        var messageId = bean.serverMessageId
        // A reply without a server id falls back to an id derived from its text; for a reply with
        // no text the id stays empty.
        if (messageId.isEmpty() && textContent.isNotEmpty()) {
            messageId = MessageIds.fromContent(
                textContent
            )
        }
        val currentStatus = bean.likeStatus
        val plotsPresenter = presenter as PlotsChatPresenter
        // Tapping like on a liked row resets it to 0 through updateLikeStatus; otherwise it
        // becomes 1 and sendFeedback is called, and a disliked row is switched straight to liked.
        if (liked) {
            if (currentStatus == 1) {
                bean.likeStatus = 0
                plotsPresenter.updateLikeStatus(0, uuid)
            } else {
                bean.likeStatus = 1
                plotsPresenter.sendFeedback(uuid, characterId, 1, messageId)
                // Each new like offers the rate dialog until the app has been rated.
                if (!AppFlags.hasRatedApp()) {
                    RateUsDialog(null).show(this)
                }
            }
            getAdapter().notifyItemChanged(position)
        } else {
            if (currentStatus == 2) {
                bean.likeStatus = 0
                plotsPresenter.updateLikeStatus(0, uuid)
            } else {
                bean.likeStatus = 2
                plotsPresenter.sendFeedback(uuid, characterId, 2, messageId)
            }
            getAdapter().notifyItemChanged(position)
        }
    }

    /**
     * Posts the question for this character and card, with chatType telling the server what
     * content holds: for example 1 after a voice transcription and 4 for an image URL.
     */
    fun requestChatReply(
        chatType: Int, content: String
    ) {
        this.isRequesting = true
        val plotsPresenter = this.presenter as PlotsChatPresenter
        var request: RequestBody?
        val api: GptxApi = RequestManager.api()
        try {
            val reqData = PlotsChatReq()
            reqData.characterId = this.characterId
            reqData.plotsCardId = this.plotsCardId
            reqData.question = content
            reqData.chatType = chatType
            request = RequestUtils.toRequestBody(
                reqData
            )
        } catch (e: Exception) {
            // If building the JSON body throws, an empty body is sent instead, so the call is
            // still made.
            request = RequestUtils.emptyRequestBody()
        }
        val single = api.chatPlot(
            request
        ).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        )
        val observer = plotsPresenter.view as BaseActivity
        // The subscription ends at DESTROY, so a late response is dropped rather than handed to a
        // closed screen; PlotsChatResultObserver with selector 0 receives the result.
        single.compose(
            observer.bindUntilEvent(
                ActivityEvent.DESTROY
            )
        )
            .subscribe(PlotsChatResultObserver(plotsPresenter, 0))
    }

    /**
     * A response that arrives while the activity is finishing is ignored.
     */
    fun onChatResponse(success: Boolean, errorCode: Int, chatResp: PlotsChatResp?) {
        if (isFinishing()) {
            return
        }
        if (!success) {
            showAnswerError(errorCode)
        } else {
            // Any segments left from an earlier reply are dropped so that only this response is
            // shown; a null response or message list leaves the queue empty.
            pendingMessages.clear()
            val newMessages: List<PlotsChatResp.MessagesBean>? =
                if (chatResp != null) chatResp.messages else null
            pendingMessages.addAll(
                newMessages ?: ArrayList()
            )
            // The first segment goes into the placeholder that already exists; for example, with
            // three segments one is shown now and two wait for animation ends.
            sendNextPendingMessage(true)
            isRequesting = false
            // The reply cost balance, so the wallet is read again a moment later.
            val followUp = Runnable {
                RequestManager.api().getWalletDetail().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(GlobalEventObserver(10))
            }
            (MainExecutor.handler as Handler).postDelayed(followUp, 300L)
        }
    }

    /**
     * A failed voice check turns voice off, and for any error code except 100044 ScrollRunnable
     * with selector 3 runs 2 s later; a successful check turns voice back on.
     */
    fun onVoiceStateChanged(updateActive: Int, success: Boolean) {
        if (!success) {
            voiceAllowed = false
            if (updateActive != 100044) {
                handler.postDelayed(ScrollRunnable(this, 3), 2000L)
            }
        } else {
            voiceAllowed = true
        }
    }

    /**
     * A transcription becomes the question's text and is sent as chat type 1; a failed call turns
     * the placeholder into an error.
     */
    fun onVoiceToTextResult(success: Boolean, errorCode: Int, voiceResp: Voice2TextResp?) {
        if (success && voiceResp != null) {
            var prompt = voiceResp.text
            // An empty transcription is replaced by a fixed instruction, so the character replies
            // by asking the user to repeat.
            if (prompt == null || prompt.isEmpty()) {
                prompt = "direct reply \"Sorry, can you repeat your question?\""
            }
            if (userMessage != null) {
                userMessage!!.content = prompt
            }
            requestChatReply(1, prompt)
        } else {
            showAnswerError(errorCode)
        }
    }

    /**
     * A blank URL counts as a failure even when the call succeeded.
     */
    fun onUploadResult(success: Boolean, errorCode: Int, picResp: UploadPicResp?) {
        val imageUrl = (if (picResp != null) picResp.resourceUrl else null) ?: ""
        // Temp files are kept on failure; they are deleted only after a successful upload.
        if (!success || imageUrl.isBlank()) {
            showAnswerError(errorCode)
        } else {
            if (userMessage != null) {
                userMessage!!.imgUrl = imageUrl
                userMessage!!.content = imageUrl
            }
            requestChatReply(4, imageUrl)
            deleteTempFiles()
        }
    }

    /**
     * Appends an empty reply row for the character, makes it the current replyMessage and hands
     * the text to ChatActionRunnable (selector 1) 800 ms later.
     */
    fun addPendingReply(content: String, messageId: String) {
        val message = PlotsChatPresenter.createChatMessage(characterId, plotsCardId, "")
        messages.add(message)
        replyMessage = message
        getAdapter().notifyItemInserted(messages.size - 1)
        handler.postDelayed(ChatActionRunnable(this, content, messageId, 1), 800L)
    }

    /**
     * Takes the oldest queued segment; markAnswered true fills the current placeholder at once,
     * while false first adds a new placeholder row through addPendingReply.
     */
    fun sendNextPendingMessage(markAnswered: Boolean) {
        if (pendingMessages.isEmpty()) {
            return
        }
        val nextMessage = pendingMessages.removeFirst()
        var content = ""
        if (nextMessage != null && nextMessage.messageContent != null) {
            content = nextMessage.messageContent
        }
        val messageId = nextMessage?.messageId ?: ""
        if (markAnswered) {
            finishReply(content, messageId, true)
        } else {
            addPendingReply(content, messageId)
        }
    }

    // Fills the pending reply and stores it (with its question when queueNext is set) in the history.
    fun finishReply(content: String, messageId: String, queueNext: Boolean) {
        // Without a reply row only the refresh and the scroll happen; answerStatus 0 leaves the
        // row open for its typing animation.
        if (replyMessage != null) {
            replyMessage!!.content = content
            replyMessage!!.serverMessageId = messageId
            replyMessage!!.relatedUuid = (if (userMessage != null) userMessage!!.uuid else "")
            replyMessage!!.msgType = 1
            replyMessage!!.answerStatus = 0
        }
        // The last row is refreshed, which relies on the reply having been appended after its
        // question.
        getAdapter().notifyItemChanged(messages.size - 1)
        if (queueNext) {
            val plotsPresenter = presenter as PlotsChatPresenter
            val userBean = userMessage
            val replyBean = replyMessage
            // The question and its first reply point at each other by uuid and are stored
            // together; later segments take the else branch and are stored on their own.
            if (userBean != null && replyBean != null) {
                userBean.relatedUuid = (replyBean.uuid)
                replyBean.relatedUuid = (userBean.uuid)
                val userHistory = ChatHistoryMapper.toPlotsChatHistory(userBean)
                val replyHistory = ChatHistoryMapper.toPlotsChatHistory(replyBean)
                plotsPresenter.chatHistoryDao().addChatHistory(userHistory)
                plotsPresenter.chatHistoryDao().addChatHistory(replyHistory)
            }
        } else {
            val plotsPresenter = presenter as PlotsChatPresenter
            val replyBean = replyMessage
            if (replyBean != null) {
                plotsPresenter.chatHistoryDao()
                    .addChatHistory(ChatHistoryMapper.toPlotsChatHistory(replyBean))
            }
        }
        // Scrolls with ScrollRunnable selector 0 one second later, after the filled row has had
        // time to lay out.
        handler.postDelayed(ScrollRunnable(this, 0), 1000L)
    }

    /**
     * Only characters with characterType 3 are checked; the TTS pre-check result goes to
     * PlotsChatResultObserver with selector 1 and is bound to the activity's lifetime.
     */
    fun loadCharacterState() {
        val characterBean = this.character
        if (characterBean != null) {
            if (characterBean.characterType == 3) {
                val plotsPresenter = this.presenter as PlotsChatPresenter
                val checkTtsRequest = RequestUtils.ttsCheckBody(this.characterId, 2)
                val single = RequestManager.api().preCheckTts(checkTtsRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                val lifecycle = plotsPresenter.view as BaseActivity
                single.compose(
                    lifecycle.bindUntilEvent(
                        ActivityEvent.DESTROY
                    )
                ).subscribe(PlotsChatResultObserver(plotsPresenter, 1))
            }
        }
    }

    /**
     * Turns the current reply row into an error row (msgType 10011 with the error text) and
     * unblocks answering; sendInputMessage later refuses to send while that row is the current
     * reply.
     */
    fun showAnswerError(errorCode: Int) {
        if (replyMessage != null) {
            replyMessage!!.answerStatus = 2
            replyMessage!!.msgType = 10011
            replyMessage!!.content = getString(R.string.s_chat_answer_error)
        }
        isAnswering = false
        getAdapter().notifyItemChanged(messages.size - 1)
        scheduleScroll(false)
        // Only error code 100012 also shows the one-button dialog with the s_insufficient_gptc
        // text.
        if (errorCode == 100012) {
            val title = getString(R.string.s_oops)
            val body: CharSequence = getString(R.string.s_insufficient_gptc)
            val message = SpannableString(body)
            val listener = DialogActionListener(
                2
            )
            val dialog = ConfirmDialog(0)
            dialog.iconRes = R.drawable.ic_dialog_alert
            dialog.title = title
            dialog.content = message
            dialog.confirmText = null
            dialog.cancelText = null
            dialog.closeText = null
            dialog.style = 0
            dialog.listener = listener
            dialog.cancelable = true
            dialog.twoButtons = false
            dialog.show(this)
        }
    }

    /**
     * The flag only chooses the delay, 100 ms when true and none otherwise; ScrollRunnable with
     * selector 1 does the scrolling.
     */
    fun scheduleScroll(smooth: Boolean) {
        handler.postDelayed(ScrollRunnable(this, 1), if (smooth) 100L else 0L.toLong())
    }

    // Stops the highlighted message's audio, otherwise plays its cached audio or synthesizes it.
    // The row is read after the stop branch: onPause passes -1 when nothing plays.
    fun togglePlayAudio(position: Int) {
        // Tapping the row that is playing stops it; a position of -1 with no highlight also lands
        // here, so onPause never reads a row.
        if (getAdapter().highlightPosition == position) {
            getAdapter().highlightPosition = -1
            getAdapter().notifyItemChanged(position)
            Defaults.EMPTY.stop()
            return
        }
        val bean = (getAdapter().getItem(
            position
        ) as ChatBean?)
        // The row at this position has to exist, because the bean is dereferenced without a check.
        val audioUrl = bean!!.textAudioUrl
        val content = bean.content
        // Cached audio is played only when the path is set and the file is still on disk;
        // otherwise the row is highlighted now, before any audio exists.
        if (TextUtils.isEmpty(audioUrl) || !FileUtils.exists(
                audioUrl
            )
        ) {
            Defaults.EMPTY.stop()
            getAdapter().highlightPosition = position
            getAdapter().notifyItemChanged(position)
            // With voice turned off, the subscribe page is opened instead of fetching audio.
            if (!voiceAllowed) {
                AppRouter.openSubscribePlus(
                    this,
                    "unlimited_voice_chat",
                    SubscribeBenefitBean.TYPE_UNLIMITED_VOICE
                )
            } else {
                var voiceText = content
                // For character 34, text that starts with CJK characters is replaced by a fixed
                // English sentence before synthesis.
                if (CommonUtils.startsWithCjk(content) && characterId == 34) {
                    voiceText = "I can only speak English!"
                }
                VoiceHolder.INSTANCE.fetchVoice(
                    characterId,
                    voiceText,
                    false,
                    ChatActionCallback(this, bean, position, 1)
                )
            }
            return
        }
        // Plays the cached file under the row's uuid; the highlight is set later, when
        // AudioPlayStartEvent arrives.
        Defaults.EMPTY.play(
            audioUrl,
            bean.uuid
        )
    }

    /**
     * Compresses the picked file into the temp image dir and uploads it through FileErrorCallback
     * (selector 1).
     */
    fun uploadImage(file: File) {
        val uploadTask = ImageCompressor()
        uploadTask.leastSize = 100
        uploadTask.context = this
        val parts = ArrayList<Any?>()
        uploadTask.inputs = parts
        parts.add(FilePart(file))
        // This second assignment overrides the 100 set above, so leastSize is 1 when the task is
        // launched.
        uploadTask.leastSize = 1
        uploadTask.targetDir = FileUtils.tempImageDir()
        // GIFs stay as they are (they would lose their motion); any other picture is compressed.
        uploadTask.filter = ImageCompressor.Filter { path -> !TextUtils.isEmpty(path) && !path.lowercase().endsWith(".gif") }
        // Each output is named from the current time, for example plots_img_1700000000000.jpg.
        uploadTask.renameListener = ImageCompressor.RenameListener { "plots_img_" + System.currentTimeMillis() + ".jpg" }
        uploadTask.listener = FileErrorCallback(this, file, 1)
        uploadTask.launch()
    }

    /**
     * Handles the gallery and camera results; both go through the same quota and VIP checks before
     * uploading.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Activity.RESULT_CANCELED (0) discards any photo file made for the capture.
        if (resultCode == 0) {
            deleteTempFiles()
            return
        }
        // Only Activity.RESULT_OK (-1) goes on; any other result code is ignored.
        if (resultCode == -1) {
            when (requestCode) {
                // Picked from the gallery
                66500 -> {
                    if (!checkMessageQuota()) {
                        return
                    }
                    // The VIP check runs after the quota check, so a user who fails both sees only
                    // the quota dialog.
                    if (!checkUnlimitedVoice(
                            SubscribeBenefitBean.TYPE_UNLIMITED_VOICE
                        )
                    ) {
                        return
                    }
                    if (intent != null) {
                        val selectedFile =
                            FileUtils.albumImageFile(
                                this,
                                intent.data
                            )
                        if (selectedFile != null && FileUtils.exists(
                                selectedFile.absolutePath
                            )
                        ) {
                            uploadImage(selectedFile)
                        }
                    }
                }

                // Taken with the camera
                66600 -> {
                    if (!checkMessageQuota()) {
                        return
                    }
                    if (!checkUnlimitedVoice(
                            SubscribeBenefitBean.TYPE_UNLIMITED_VOICE
                        )
                    ) {
                        return
                    }
                    val cameraImageFile = this.cameraFile
                    if (cameraImageFile != null && FileUtils.exists(
                            cameraImageFile.absolutePath
                        )
                    ) {
                        uploadImage(cameraImageFile)
                    }
                }
            }
        }
    }

    /**
     * Each branch either continues the action the request was for, remembers a first denial, or
     * shows the settings dialog after a lasting denial.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both codes need RECORD_AUDIO: 66614 opens the voice call screen and 66615 starts voice
        // input in the bar.
        if (requestCode == 66614 || requestCode == 66615) {
            val voiceDeniedBefore = AppStorage.prefs
                .getBoolean("permission_audio_record_has_denied", false)
            if (SystemUtils.hasPermission(
                    this, "android.permission.RECORD_AUDIO"
                )
            ) {
                if (requestCode == 66614) {
                    val characterBean = this.character
                    if (characterBean != null) {
                        AppRouter.openVoiceCall(
                            this, characterBean
                        )
                    }
                } else {
                    (binding as PlotsChatBinding).chatInputContainer.startVoiceInput()
                }
            } else if (shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                // When Android still offers a rationale, the denial is only remembered; a later
                // denial without a rationale then shows the dialog, while a first denial without
                // one shows nothing.
                AppStorage.prefs.edit().putBoolean("permission_audio_record_has_denied", true).apply()
            } else if (voiceDeniedBefore) {
                showPermissionDialog(
                    getString(R.string.s_no_permission_voice)
                )
            }
            return
        }
        // On grant, a fresh photo file is made and its URI handed to the capture intent, which
        // reports back under 66600.
        if (requestCode == 66611) {
            val cameraDeniedBefore = AppStorage.prefs
                .getBoolean("permission_camera_has_denied", false)
            if (SystemUtils.hasPermission(
                    this, "android.permission.CAMERA"
                )
            ) {
                this.cameraFile =
                    FileUtils.createPhotoFile()
                val captureIntent =
                    SystemUtils.cameraIntent(
                        FileUtils.uriForFile(
                            this.cameraFile
                        )
                    )
                startActivityForResult(captureIntent, 66600)
            } else if (shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                AppStorage.prefs.edit().putBoolean("permission_camera_has_denied", true).apply()
            } else if (cameraDeniedBefore) {
                showPermissionDialog(
                    getString(R.string.s_no_permission_camera)
                )
            }
        }
        // Either full or user-selected image access counts as a grant; the picker reports back
        // under 66500, and a failure to launch it is only printed.
        if (requestCode == 66612) {
            val storageDeniedBefore = AppStorage.prefs
                .getBoolean("permission_storage_has_denied", false)
            if (SystemUtils.hasPermission(
                    this, "android.permission.READ_MEDIA_IMAGES"
                ) || SystemUtils.hasPermission(
                    this, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                )
            ) {
                try {
                    startActivityForResult(
                        SystemUtils.pickImageIntent(),
                        66500
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES")) {
                AppStorage.prefs.edit().putBoolean("permission_storage_has_denied", true).apply()
            } else if (storageDeniedBefore) {
                showPermissionDialog(
                    getString(R.string.s_no_permission_albums)
                )
            }
        }
        // Every code except 66613 stops here, so this last block runs only for that code.
        if (requestCode != 66613) {
            return
        }
        if (SystemUtils.hasPermission(
                this, "android.permission.READ_EXTERNAL_STORAGE"
            )
        ) {
            try {
                startActivityForResult(
                    SystemUtils.pickImageIntent(),
                    66500
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
            AppStorage.prefs.edit().putBoolean("permission_storage_has_denied", true).apply()
        } else {
            // Unlike the branches above, this one shows the dialog on any denial without a
            // rationale, with no remembered flag.
            showPermissionDialog(
                getString(R.string.s_no_permission_albums)
            )
        }
    }

    /**
     * Leaving the screen stops playback and clears the highlight through togglePlayAudio's stop
     * branch; a first-install user leaving from here is recorded as plots.
     */
    override fun onPause() {
        super.onPause()
        if (!isFinishing()) {
            Defaults.EMPTY.stop()
            // With a row playing, highlightPosition equals the position passed, so the stop branch
            // runs; with none, both are -1 and the same branch runs.
            togglePlayAudio(getAdapter().highlightPosition)
        }
        if (AppFlags.isFirstInstall()) {
            AppStorage.prefs.edit().putString("analysic_first_background_source", "plots").apply()
        }
    }

    override fun onDestroy() {
        // Pending posts are removed first, so no delayed scroll, reply or voice step runs after
        // the views are gone.
        handler.removeCallbacksAndMessages(null)
        getAdapter().stopTyping()
        EventHolder.INSTANCE.cancel()
        val audioPlayer = Defaults.EMPTY
        try {
            audioPlayer.stop()
            // The player is stopped, then released and set to null; any failure along the way is
            // printed and the remaining cleanup still runs.
            val mediaPlayer: MediaPlayer? = audioPlayer.mediaPlayer
            if (mediaPlayer != null) {
                mediaPlayer.release()
            }
            audioPlayer.mediaPlayer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        VoiceHolder.INSTANCE.stopAll()
        // Other screens are told to reload the plot history and the recent chats.
        EventBus.getDefault().post(RefreshPlotsHistoryEvent())
        EventBus.getDefault().post(UpdateChatRecentEvent())
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key (keycode 4) closes an open input panel first and is consumed; otherwise the
        // normal back handling runs.
        if (keyCode == 4
            && (this.binding as PlotsChatBinding).chatInputContainer.panelShowing
        ) {
            (this.binding as PlotsChatBinding).chatInputContainer.hidePanel()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        const val defaultCode = 0

        /**
         * Scrolls through ScrollRunnable with selector 2 on the next pass of the handler.
         */
        @JvmStatic
        fun scrollToBottom(activity: PlotsChatRoomActivity) {
            activity.handler.postDelayed(ScrollRunnable(activity, 2), 0L)
        }

        /** The input bar's click handler (ChatInputClickHandler) shows the user's message under this name. */
        @JvmStatic
        fun canSend(activity: PlotsChatRoomActivity, rawText: String?, voiceData: VoiceMessage): Boolean =
            sendInputMessage(activity, rawText, voiceData)

        /**
         * Adds the user's bubble and a reply placeholder, clears the input and hides the keyboard;
         * returns false without changes while a request or an answer is running or after an error
         * reply.
         */
        @JvmStatic
        fun sendInputMessage(
            activity: PlotsChatRoomActivity,
            rawText: String?,
            voiceData: VoiceMessage
        ): Boolean {
            if (activity.isRequesting || activity.isAnswering) {
                return false
            }
            // Once showAnswerError has marked the current reply as an error, input is refused from
            // here on.
            if (activity.replyMessage != null && activity.replyMessage!!.msgType == 10011) {
                return false
            }
            val plotsPresenter = activity.presenter as PlotsChatPresenter
            val bean =
                plotsPresenter.createLocalMessage(activity.characterId, activity.plotsCardId, rawText ?: "")
            // Type 3 becomes a voice bubble with its audio path and duration, type 6 an image
            // bubble; any other type stays a text message.
            val inputType = voiceData.type
            if (inputType != 3) {
                if (inputType == 6) {
                    bean.msgType = 6
                    bean.imgUrl = voiceData.imagePath as String
                }
            } else {
                bean.msgType = 3
                bean.audioUrl = voiceData.audioPath as String
                bean.audioDuration = voiceData.duration
            }
            activity.messages.add(bean)
            activity.userMessage = bean
            activity.getAdapter().notifyItemInserted(activity.messages.size - 1)
            // The placeholder is appended right after the question, so it is the last row that
            // finishReply and showAnswerError later refresh.
            val placeholderMessage = PlotsChatPresenter.createChatMessage(
                activity.characterId, activity.plotsCardId, ""
            )
            activity.messages.add(placeholderMessage)
            activity.replyMessage = placeholderMessage
            activity.getAdapter().notifyItemInserted(activity.messages.size - 1)
            ((activity.binding as PlotsChatBinding).chatInputContainer.inputBinding.etInput as EditText).setText("")
            val inputView = (activity.binding as PlotsChatBinding).chatInputContainer
            SystemUtils.hideKeyboard(activity, inputView)
            activity.scheduleScroll(true)
            return true
        }
    }
}
