/*
 * Runs one chat conversation with a single character: it keeps the list of message rows, shows
 * what the user sends, streams the character's answer into the newest row and plays or fetches
 * voice for rows. A send appends a user row and an empty answer row. requestAnswer then opens a
 * stream, and the ChatView callbacks fill currentAnswer, either as typed text, as an image card or
 * as collected text turned into voice. The per-answer state (requesting, animating, answerMode,
 * pendingExtraData, lastUserMessage, currentAnswer) is shared by these callbacks and the EventBus
 * handlers, and finishAnswer or showAnswerError resets it. Pictures go from a permission result to
 * the camera or picker, then through onActivityResult, compression and onUploadResult into an
 * answer request.
 */
package xyz.valsazo.gptx.mvp.chat.chatroom

import org.greenrobot.eventbus.EventBus
import xyz.valsazo.gptx.http.network.RequestManager
import android.content.Intent
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Handler
import android.text.SpannableString
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings as ViewUtils
import app.base.BaseActivity
import app.base.BasePresenter
import app.util.AppFlags
import app.util.FileUtils
import chat.ui.ChatMessageAdapter
import app.observer.ChatEventListener as ChatInputListener
import app.chat.ChatBean as ChatMessage
import chatroom.ChatAnswerCallback
import chatroom.ChatEventHandler
import chatroom.ChatItemListener
import chat.presenter.ChatPresenter
import chat.presenter.ChatRequestObserver
import chat.presenter.VoiceRecordCallback
import chatroom.ChatRoomRunnable
import chat.presenter.ChatView
import chatroom.ImageCompressListener
import chat.presenter.loadGreetingCoroutine
import chat.presenter.ChatActionCallback as VoiceFetchCallback
import app.chat2.EventHolder as ChatStreamClient
import kotlinx.coroutines.CoroutineScope
import fs.SpacingDecorationBuilder
import app.crypto2.AppRouter
import com.trello.rxlifecycle2.android.ActivityEvent
import compress.ImageCompressor
import kotlinx.coroutines.Dispatchers
import app.viewbinding.ChatBinding
import fs.SpacingItemDecoration
import app.ui2.ConfirmDialog
import app.ui2.RateUsDialog
import handlers.SettingsDialogHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Random
import app.json.JsonUtils
import language.LanguageUtils
import listeners.DialogClickHandler
import app.media.AudioPlayer as AudioPlayers
import app.util.MainExecutor
import app.media.UserDataCache
import me.jingbin.library.ByRecyclerView
import message.VoiceMessage
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.network.RequestUtils
import kotlinx.coroutines.launch
import source.FileSource
import app.storage.AppStorage
import app.tasks.SwitchRunnable
import app.util.MessageIds
import app.util.SystemUtils
import app.util.LoadingUtils
import app.audio.VoiceHolder as VoiceManagers
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.db.bean.ChatHistory
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.model.GptConfigBean
import xyz.valsazo.gptx.model.SubscribeBenefitBean
import xyz.valsazo.gptx.model.event.AudioPlayEndEvent
import xyz.valsazo.gptx.model.event.AudioPlayStartEvent
import xyz.valsazo.gptx.model.event.ChatAnimEndEvent
import xyz.valsazo.gptx.model.event.ChatAnimRunningEvent
import xyz.valsazo.gptx.model.event.ChatAnimStartEvent
import xyz.valsazo.gptx.model.event.Text2VoiceLimitEvent
import xyz.valsazo.gptx.model.event.UpdateCharacterInfoEvent
import xyz.valsazo.gptx.model.event.UpdateChatRecentEvent
import xyz.valsazo.gptx.model.event.UpdateUserProfileEvent
import xyz.valsazo.gptx.model.event.UpdateWalletEvent
import xyz.valsazo.gptx.model.resp.ChatAnswerResp
import xyz.valsazo.gptx.model.resp.Text2ImageAsyncJobResp
import xyz.valsazo.gptx.model.resp.Text2ImageJobResp
import xyz.valsazo.gptx.model.resp.UploadPicResp
import xyz.valsazo.gptx.model.resp.UserProfileResp
import xyz.valsazo.gptx.model.resp.Voice2TextResp
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomInputView
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomPromptView
import xyz.valsazo.gptx.mvp.chat.widgets.ChatTitleView
import xyz.valsazo.gptx.widgets.capture.ChatCaptureView

class ChatRoomActivity : BaseActivity(), ChatView {

    // The lazy property's own getter gets another JVM name, so getHandler() below keeps its name.
    @get:JvmName("lazyHandler")
    private val handler: Handler by lazy { Handler() }
    /**
     * Indexes found in this list are passed to adapter.getItem and the notify calls as adapter
     * positions, so the list and the adapter rows must stay in the same order.
     */
    val messages: ArrayList<ChatMessage> = arrayListOf()
    /**
     * The property's getter would compile to getAdapter(), which would clash with the explicit
     * getAdapter() function below, so the getter gets another JVM name.
     */
    @get:JvmName("getChatAdapter")
    val adapter: ChatMessageAdapter by lazy { ChatMessageAdapter(this) }
    /**
     * Created on first use, when initView hands it to the recycler view.
     */
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this)
    }
    /**
     * The character and its id, type and name are filled by readIntentData and again by
     * onUpdateCharacterInfoEvent. Type 3 turns on the voice call button, the usage check and
     * random voice answers. Id 1 sends the stored model name, and id 34 swaps non-English text for
     * a fixed English line before voice is fetched.
     */
    var character: CharacterBean? = null
    var characterId: Int = 0
    var characterType: Int = 0
    var characterName: String = ""

    /**
     * Value 1 streams the answer as typed text and 2 collects it and turns it into voice.
     * finishAnswer and showAnswerError set it back to 1.
     */
    var answerMode: Int = 1 // 普通回答
    /**
     * Set by ChatAnimStartEvent and cleared by ChatAnimEndEvent, by an answer error and by voice
     * mode. While it is true, sendMessage refuses input and streamed chunks go straight to
     * adapter.appendText.
     */
    var animating = false
    /**
     * A plain JVM field. requestAnswer sets it and finishAnswer clears it. While it is set,
     * sendMessage takes no new message.
     */
    @JvmField
    var requesting = false
    /**
     * Cleared by a failed usage check or a Text2VoiceLimitEvent and set again by a successful
     * check. A voice answer that finishes while it is false is shown as text through
     * restartAnswer.
     */
    var voiceAllowed: Boolean = true

    // 每次回答的具体数据
    var responded = false // 是否已收到回答
    /**
     * Kept from an answer whose extra data also had text. Once that text has finished typing,
     * onAnimDoneEvent adds a further row for it.
     */
    var pendingExtraData: ChatAnswerResp.ExtraDataBean? = null // 额外的插入数据
    var lastUserMessage: ChatMessage? = null  // 用户消息体
    /**
     * Updates to the answer always notify position messages.size - 1, so this row is expected to
     * be the last one in the list.
     */
    var currentAnswer: ChatMessage? = null     // 当前回答对象

    /** The screen's presenter, a ChatPresenter (createPresenter). */
    private val mPresenter
        get() = presenter

    /**
     * Created when camera permission is granted and given to the camera app as the output target.
     * deleteTempFiles deletes and forgets it.
     */
    var cameraFile: File? = null
    var tempFile: File? = null

    companion object {
/*
        @JvmField
        val COMPANION = a2_2(10, 0)
*/

        /** Opens this room for [character], handed over as JSON in EXTRA_CHARACTER_DATA. */
        @JvmStatic
        fun start(context: android.content.Context?, character: CharacterBean) {
            // A null context makes the call do nothing.
            val intent = android.content.Intent(context ?: return, ChatRoomActivity::class.java)
            // The JSON string is parsed back into a CharacterBean in readIntentData.
            intent.putExtra("EXTRA_CHARACTER_DATA", app.json.JsonUtils.toJson(character))
            context.startActivity(intent)
        }

        /** Same as postUpdate: jumps to the newest row once the history is shown. */
        @JvmStatic
        fun scrollToBottom(activity: ChatRoomActivity) {
            postUpdate(activity)
        }

        @JvmStatic
        fun postUpdate(activity: ChatRoomActivity) {
            // A delay of 0 still defers ChatRoomRunnable with code 3 to a later pass of the main
            // loop, after the work that is running now.
            activity.handler.postDelayed(ChatRoomRunnable(activity, 3), 0L)
        }

        /** The input bar's click handler (ChatInputClickHandler) shows the user's message under this name. */
        @JvmStatic
        fun canSend(activity: ChatRoomActivity, content: String, vm: VoiceMessage): Boolean =
            sendMessage(activity, content, vm)

        /**
         * Only shows the exchange: it appends the user row and an empty answer row and returns
         * true. The answer itself is asked for separately through sendMessage(Int, String). It
         * returns false and changes nothing while an answer is requested or typing.
         */
        @JvmStatic
        fun sendMessage(activity: ChatRoomActivity, content: String, vm: VoiceMessage): Boolean {
            if (activity.requesting || activity.animating) return false
            val answer = activity.currentAnswer
            // showAnswerError marks a failed answer with type 10011, so after an error no new
            // message is taken until that row's type changes, as restartAnswer does.
            if (answer != null && answer.msgType == 10011) return false
            val userMessage = (activity.mPresenter as ChatPresenter).createUserMessage(
                activity.characterId, content
            )
            // Voice (3) and image (6) inputs reuse their type code as the row's msgType. Any other
            // type keeps the text row as created.
            when (vm.type) {
                3 -> {
                    userMessage.msgType = 3
                    userMessage.audioUrl = vm.audioPath
                    userMessage.audioDuration = vm.duration
                }
                6 -> {
                    userMessage.msgType = 6
                    userMessage.imgUrl = vm.imagePath
                }
            }
            val messages = activity.messages
            messages.add(userMessage)
            activity.lastUserMessage = userMessage
            activity.adapter.notifyItemInserted(messages.size - 1)
            // An empty answer row is added at once so the streamed reply has a row to fill. It
            // becomes currentAnswer.
            val answerMessage = ChatPresenter.createMessage(activity.characterId, "")
            messages.add(answerMessage)
            activity.currentAnswer = answerMessage
            activity.adapter.notifyItemInserted(messages.size - 1)
            // Type 1 always gets text. Type 3 is drawn at random, and any other type keeps
            // answerMode as it is, which finishAnswer leaves at 1.
            val type = activity.characterType
            if (type == 1) {
                activity.answerMode = 1
            } else if (type == 3) {
                // 约八成概率：文字消息回文字，语音或图片消息回语音
                val likely = Random().nextInt(10) <= 7
                val userType = activity.lastUserMessage?.msgType
                activity.answerMode =
                    if (if (userType == null || userType != 0) !likely else likely) 1 else 2
            }
            // The typed text is cleared and the keyboard hidden only after the rows have been
            // added, and the list then scrolls to the new placeholder.
            val viewBinding = activity.binding as ChatBinding
            (viewBinding.chatInputContainer.binding.edtInquiry as EditText).setText("")
            SystemUtils.hideKeyboard(activity, viewBinding.chatInputContainer)
            activity.scrollToLatest(true)
            return true
        }
    }

    // 检查订阅状态，未订阅时跳转订阅提示
    fun checkVoiceQuota(type: String): Boolean {
        if (!UserDataCache.userHolder.isVip()) {
            handler.postDelayed(SwitchRunnable(21, this, "unlimited_voice_chat", type), 300L)
            return false
        }
        return true
    }

    // 压缩后上传
    fun uploadImage(img: File) {
        val compressor = ImageCompressor()
        compressor.leastSize = 100
        compressor.context = this
        val inputs = ArrayList<Any>()
        compressor.inputs = inputs
        inputs.add(FileSource(img))
        compressor.leastSize = 1
        compressor.targetDir = FileUtils.tempImageDir()
        // GIFs stay as they are (they would lose their motion); any other picture is compressed.
        compressor.filter = ImageCompressor.Filter { path -> !TextUtils.isEmpty(path) && !path.lowercase().endsWith(".gif") }
        compressor.renameListener = ImageCompressor.RenameListener { "chat_img_" + System.currentTimeMillis() + ".jpg" }
        compressor.listener = ImageCompressListener(this, img, 0)
        compressor.launch()
    }

    /**
     * Errors are printed and swallowed, so cleanup can't throw into onActivityResult or
     * onUploadResult.
     */
    fun deleteTempFiles() {
        try {
            val camera = cameraFile
            if (camera != null) {
                FileUtils.delete(camera)
                cameraFile = null
            }
            val temp = tempFile
            if (temp != null) {
                FileUtils.delete(temp)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Used when a voice answer can't be voiced. The collected text is shown as a text row again
     * (animated 0 lets it type, msgType 1 is text), ChatRoomRunnable code 5 is posted after 300
     * ms, and the exchange is saved.
     */
    fun restartAnswer() {
        currentAnswer?.animated = 0
        currentAnswer?.msgType = 1
        adapter.notifyItemChanged(messages.size - 1)
        handler.postDelayed(ChatRoomRunnable(this, 5), 300L)
        finishAnswer(true)
    }

    /**
     * Searches from the newest row backwards. If no row has the uuid it returns 0, so callers then
     * work on the first row. Example: with three rows and the uuid on the last one, the first
     * check at i = 2 returns 2.
     */
    fun indexOfUuid(uuid: String): Int {
        for (i in messages.size - 1 downTo 0) {
            val msg = messages[i]
            if (msg.uuid == uuid) return i
        }
        return 0
    }

    /**
     * The explicit getAdapter() JVM method, kept free because the property getter is renamed
     * getChatAdapter.
     */
    fun getAdapter(): ChatMessageAdapter {
        return adapter
    }

    /** A voice answer or voice fetch used up quota, so the usage is asked for again. */
    fun resetVoiceState() {
        refreshCharacterUsage()
    }

    /**
     * Kept as getHandler() for callers, since the lazy property's getter is renamed lazyHandler.
     */
    fun getHandler(): Handler {
        return handler
    }

    /**
     * Turns the last row into an image answer (msgType 4) shown at once (animated 2) with no text.
     * relatedUuid ties it to the user's message, and is empty if there is none.
     */
    fun applyExtraData(bean: ChatAnswerResp.ExtraDataBean) {
        currentAnswer?.animated = 2
        currentAnswer?.msgType = 4
        currentAnswer?.content = ""
        currentAnswer?.relatedUuid = lastUserMessage?.uuid ?: ""
        currentAnswer?.imgId = bean.imgId
        currentAnswer?.imgUrl = bean.imgUrl
        currentAnswer?.imgPrice = bean.imgPrice
        currentAnswer?.imgHidden = bean.imgHidden
        adapter.notifyItemChanged(messages.size - 1)
    }

    // 用户点赞或差评
    fun toggleFeedback(position: Int, like: Boolean) {
        val cm = adapter.getItem(position)
        val content = cm.content
        val uuid = cm.uuid
        var messageId = cm.serverMessageId
        if (messageId.isEmpty() && content.isNotEmpty()) {
            messageId = MessageIds.fromContent(content)
        }
        val status = cm.likeStatus
        val presenter = mPresenter as ChatPresenter
        if (like) {
            if (status == 1) {
                cm.likeStatus = 0
                presenter.updateLikeStatus(0, uuid)
            } else {
                cm.likeStatus = 1
                presenter.sendMessageToServer(uuid, characterId, 1, messageId)
                // The rating dialog follows only a new like, and only while the app has not been
                // rated.
                if (!AppFlags.hasRatedApp()) {
                    RateUsDialog(null).show(this)
                }
            }
            adapter.notifyItemChanged(position)
        } else {
            if (status == 2) {
                cm.likeStatus = 0
                presenter.updateLikeStatus(0, uuid)
            } else {
                cm.likeStatus = 2
                presenter.sendMessageToServer(uuid, characterId, 2, messageId)
            }
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Clears the per-answer flags, so the next message can be sent, and persists the user message
     * and answer when save is true. lastUserMessage and currentAnswer are kept until the next send
     * replaces them.
     */
    fun finishAnswer(save: Boolean) {
        requesting = false
        pendingExtraData = null
        answerMode = 1
        if (save) {
            (mPresenter as ChatPresenter).saveChatHistory(lastUserMessage, currentAnswer)
        }
        (MainExecutor.handler as Handler).postDelayed({
            // The answer or the unlock may have spent tokens, so the shown balance is refreshed.
            EventBus.getDefault().post(UpdateWalletEvent())
        }, 300L)
    }

    /** The input bar's click handler asks for the answer of a typed message under this name. */
    fun sendMessage(messageType: Int, content: String) {
        requestAnswer(messageType, content)
    }

    /** The screen's binding, as the input bar's click handler reads it. */
    val mBinding
        get() = binding

    /**
     * Messages are sent as type 1 for text, 2 for transcribed voice and 4 for an uploaded picture
     * URL. Only character 1 sends the stored model name; every other id sends an empty one.
     */
    fun requestAnswer(messageType: Int, content: String) {
        requesting = true
        val presenter = mPresenter as ChatPresenter
        var model = ""
        if (characterId == 1) {
            model = AppStorage.prefs.getString("chatgpt_model", "")!!
        }
        val request: RequestBody = RequestUtils.getPlaygroundChatAnswerRequest(
            content, characterId, messageType, model
        )
        // The streamed replies are handed to ChatAnswerCallback, which holds the presenter.
        // onDestroy cancels this stream.
        ChatStreamClient.INSTANCE.send(request, ChatAnswerCallback(presenter, 0))
    }

    /**
     * The image flag picks the tip shown when unlocking a picture; otherwise the plain balance
     * message is used. Both answer errors and failed unlocks with code 100012 end here.
     */
    fun showInsufficientBalanceDialog(image: Boolean) {
        val title = getString(R.string.s_oops)
        val message = getString(
            if (image) R.string.s_insufficient_gptc_tip else R.string.s_insufficient_gptc
        )
        val content = SpannableString(message)
        val clickHandler = DialogClickHandler(2)
        ConfirmDialog(0).apply {
            this.iconRes = R.drawable.ic_dialog_alert
            this.title = title
            this.content = content
            this.confirmText = null
            this.cancelText = null
            this.closeText = null
            this.style = 0
            this.listener = clickHandler
            this.cancelable = true
            this.twoButtons = false
        }.show(this)
    }

    /**
     * The same one-button alert as above, but its click handler is a SettingsDialogHandler bound
     * to this screen, used after a permission was refused for good.
     */
    fun showPermissionDeniedDialog(content: String) {
        val title = getString(R.string.s_access_denied_title)
        val message = SpannableString(content)
        val clickHandler = SettingsDialogHandler(this, 2)
        ConfirmDialog(0).apply {
            this.iconRes = R.drawable.ic_dialog_alert
            this.title = title
            this.content = message
            this.confirmText = null
            this.cancelText = null
            this.closeText = null
            this.style = 0
            this.listener = clickHandler
            this.cancelable = true
            this.twoButtons = false
        }.also {
            it.show(this)
        }
    }

    /**
     * Turns the last row into an error row (type 10011, shown whole), which also blocks
     * sendMessage. Code 100012 additionally opens the balance dialog with the non-image text.
     */
    fun showAnswerError(errorCode: Int) {
        currentAnswer?.animated = 2
        currentAnswer?.msgType = 10011
        currentAnswer?.content = getString(R.string.s_chat_answer_error)
        answerMode = 1
        animating = false
        // The typewriter of the broken answer stops too: it would otherwise keep writing the
        // partial answer into the row, which now shows the error.
        adapter.stopTyping()
        adapter.notifyItemChanged(messages.size - 1)
        scrollToLatest(false)
        if (errorCode == 100012) showInsufficientBalanceDialog(false)
    }

    /**
     * Posts ChatRoomRunnable with code 1, 100 ms later when immediately is true and on the next
     * loop pass otherwise.
     */
    fun scrollToLatest(immediately: Boolean) {
        handler.postDelayed(ChatRoomRunnable(this, 1), if (immediately) 100L else 0L)
    }

    // 获取对应语音
    fun toggleVoicePlay(position: Int) {
        // Tapping the row that is already playing stops it and clears the highlight. onPause
        // passes -1 when nothing plays, so the row is read only when one is to start.
        if (adapter.highlightPosition == position) { // 之前是播放
            adapter.highlightPosition = -1
            adapter.notifyItemChanged(position)
            AudioPlayers.INSTANCE.stop()
        } else {
            // No audio yet: playback stops, the row is highlighted and the voice is fetched
            // through VoiceFetchCallback with the row and its position. Without voice rights the
            // subscribe screen opens instead.
            val cm = adapter.getItem(position)
            val file = cm.textAudioUrl
            val text = cm.content
            if (TextUtils.isEmpty(file) || !FileUtils.exists(file)) { // 文件不存在
                AudioPlayers.INSTANCE.stop()
                adapter.highlightPosition = position
                adapter.notifyItemChanged(position)
                if (!voiceAllowed) {
                    AppRouter.openSubscribePlus(this, "unlimited_voice_chat", SubscribeBenefitBean.TYPE_UNLIMITED_VOICE)
                    return
                }
                val speech = if (LanguageUtils.isNonEnglish(text) && characterId == 34) {
                    "I can only speak English!"
                } else {
                    text
                }
                VoiceManagers.INSTANCE.fetchVoice(
                    characterId, speech, false, VoiceFetchCallback(this, cm, position, 0)
                )
            } else {
                // The row's uuid goes with the file so the play start and end events can find the
                // row again.
                AudioPlayers.INSTANCE.play(file, cm.uuid)
            }
        }
    }

    /**
     * Only voice characters (type 3) are checked. The TTS pre-check runs on the io scheduler, is
     * observed on the main thread and is bound to DESTROY, so no result is delivered to a
     * destroyed screen.
     */
    fun refreshCharacterUsage() {
        val bean = character
        if (bean != null && bean.characterType == 3) {
            val presenter = mPresenter as ChatPresenter
            val observable = RequestManager.api()
                .preCheckTts(RequestUtils.ttsCheckBody(characterId, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val view = presenter.view as BaseActivity
            observable.compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(ChatRequestObserver(presenter, 1))
        }
    }

    /**
     * Returns false and shows a dialog with a go button until a Twitter account is linked. Picture
     * uploads are checked against it first.
     */
    fun checkUsageLimit(): Boolean {
        if (!UserDataCache.userHolder.isTwitterLinked()) {
            val title = getString(R.string.s_oops)
            val message = SpannableString(getString(R.string.s_twitter_limit))
            val confirm = getString(R.string.s_go)
            val clickHandler = DialogClickHandler(1)
            ConfirmDialog(0).apply {
                this.iconRes = R.drawable.ic_dialog_twitter
                this.title = title
                this.content = message
                this.confirmText = confirm
                this.cancelText = null
                this.closeText = null
                this.style = 0
                this.listener = clickHandler
                this.cancelable = true
                this.twoButtons = false
            }.show(this)
            return false
        } else {
            return true
        }
    }

    /**********************************************  回调接口 ***********************************************/

    override fun onRequestStateChanged(errorCode: Int, success: Boolean) {
        if (!success) {
            voiceAllowed = false
            if (errorCode != 100044) {
                handler.postDelayed(ChatRoomRunnable(this, 2), 2000L)
            }
        } else {
            voiceAllowed = true
        }
    }

    /**
     * A success without a usable URL counts as a failure. On success the user row carries the URL
     * as both image and content, and the answer is asked for with type 4 before temp files are
     * removed.
     */
    override fun onUploadResult(success: Boolean, errorCode: Int, resp: UploadPicResp?) {
        val resourceUrl: String = resp?.resourceUrl ?: ""
        if (!success || resourceUrl.isBlank()) {
            showAnswerError(errorCode)
            return
        }
        lastUserMessage?.imgUrl = resourceUrl
        lastUserMessage?.content = resourceUrl
        requestAnswer(4, resourceUrl)
        deleteTempFiles()
    }

    override fun onText2ImageAsyncResult(
        success: Boolean,
        errorCode: Int,
        resp: Text2ImageAsyncJobResp?
    ) {
    }

    override fun onText2ImageResult(
        success: Boolean,
        errorCode: Int,
        resp: Text2ImageJobResp?
    ) {
    }

    /**
     * A missing transcription is replaced by an instruction asking the user to repeat, so the
     * exchange still gets an answer.
     */
    override fun onVoice2TextResult(
        success: Boolean,
        errorCode: Int,
        resp: Voice2TextResp?
    ) {
        if (!success || resp == null) {
            showAnswerError(errorCode)
            return
        }

        // 语音转文字
        var answer = resp.text
        if (answer.isNullOrEmpty()) {
            answer = "direct reply \"Sorry, can you repeat your question?\""
        }
        lastUserMessage?.content = answer
        // The answer type follows answerMode: 2 for voice mode, otherwise 1.
        requestAnswer(if (answerMode != 2) 1 else 2, answer)
    }

    // 普通消息结果
    override fun onChatAnswerResult(
        success: Boolean,
        errorCode: Int,
        rawResp: ChatAnswerResp?,
        done: Boolean
    ) {
        // Results that arrive while the screen is finishing are dropped.
        if (isFinishing) return
        responded = true
        if (!success) {
            showAnswerError(errorCode)
            return
        }
        // Extra data takes priority over the answer mode. Only messageType 1 is handled, and other
        // extra types change nothing. Without text, the image card is shown and the exchange ends.
        // With text, the text types first and the card waits in pendingExtraData.
        val dataBean = rawResp?.extraData
        if (dataBean != null) {
            if (dataBean.messageType == 1) {
                if (TextUtils.isEmpty(dataBean.text)) {
                    applyExtraData(dataBean)
                    scrollToLatest(false)
                    finishAnswer(true)
                } else {
                    pendingExtraData = dataBean
                    currentAnswer?.animated = 0
                    currentAnswer?.msgType = 1
                    currentAnswer?.content = dataBean.text
                    adapter.notifyItemChanged(messages.size - 1)
                    (mPresenter as ChatPresenter).saveChatHistory(lastUserMessage, currentAnswer)
                    handler.postDelayed(ChatRoomRunnable(this, 4), 300L)
                }
            }
        } else if (answerMode == 1) { // 文本回答
            // Chunks are appended to the row's content. Example: "Hel" then "lo" leaves "Hello".
            // While typing runs, each chunk is fed to the typewriter. Otherwise the row is redrawn
            // with animated 0 so it starts typing.
            val text = rawResp?.completion ?: ""
            currentAnswer?.msgType = 1
            currentAnswer?.content = currentAnswer?.content + text
            if (animating) {
                adapter.appendText(text, done)
            } else {
                currentAnswer?.animated = 0
                adapter.notifyItemChanged(messages.size - 1)
            }
            if (done) {
                // The whole answer came before its row began typing, so no later chunk can tell the
                // typewriter that the text is complete: the row shows it whole instead.
                if (!animating) currentAnswer?.animated = 2
                currentAnswer?.serverMessageId = rawResp?.messageId ?: ""
                finishAnswer(true)
            }
        } else if (answerMode == 2) {
            // Voice mode shows no typing; the text is only collected until done, then voiced or,
            // without voice rights, shown as text.
            animating = false
            currentAnswer?.content = currentAnswer?.content + (rawResp?.completion ?: "")
            if (done) {
                if (!voiceAllowed) {
                    restartAnswer()  // 超出限额，重新发送文本回复
                    return
                }
                if (LanguageUtils.isNonEnglish(currentAnswer?.content) && characterId == 34) {
                    currentAnswer?.content = "I can only speak English!"
                }
                VoiceManagers.INSTANCE.fetchVoice(
                    characterId, currentAnswer?.content ?: "", true, VoiceRecordCallback(this)
                )
            }
        }
    }

    // 图片解锁结果
    override fun onImageUnlocked(uuid: String, code: Int, privated: Boolean) {
        LoadingUtils.hideLoading()
        if (!privated) {
            if (code == 100012) {
                showInsufficientBalanceDialog(true)
            }
            return
        }
        val position = indexOfUuid(uuid)
        val cm = adapter.getItem(position)
        cm.imgHidden = 0
        adapter.notifyItemChanged(position)
        val presenter = mPresenter as ChatPresenter
        val history: ChatHistory? = presenter.getChatDao().queryChatHistoryByUUID(uuid)
        if (history != null) {
            history.img_hidden = 0
            presenter.getChatDao().updateChatHistory(history)
        }
        AppRouter.openImageViewer(this, cm.imgUrl)
        (MainExecutor.handler as Handler).postDelayed({
            // The answer or the unlock may have spent tokens, so the shown balance is refreshed.
            EventBus.getDefault().post(UpdateWalletEvent())
        }, 300L)
    }

    /**********************************************  Activity回调 ***********************************************/

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Request 66600 comes from the camera and 66500 from the picker, both started in
        // onRequestPermissionsResult. A cancel deletes the temp files, and any other non-OK result
        // is ignored.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_CANCELED) {
            deleteTempFiles()
            return
        } else {
            if (resultCode == RESULT_OK) {
                when (requestCode) {
                    66600 -> {
                        // Both gates show their own prompt before returning, so the picture is
                        // simply not sent.
                        if (!checkUsageLimit()) return
                        if (!checkVoiceQuota(SubscribeBenefitBean.TYPE_UNLIMITED_VOICE)) return
                        val camera = cameraFile
                        if (camera != null && FileUtils.exists(camera.absolutePath)) {
                            uploadImage(camera)
                        }
                    }
                    66500 -> {
                        if (!checkUsageLimit()) {
                            return
                        }

                        if (!checkVoiceQuota(SubscribeBenefitBean.TYPE_UNLIMITED_VOICE)) {
                            return
                        }
                        // The picked content URI is resolved to a file first; a pick that can't be
                        // resolved is dropped.
                        data?.let {
                            val albumImage = FileUtils.albumImageFile(this, it.data)
                            if (albumImage != null && FileUtils.exists(albumImage.absolutePath)) {
                                uploadImage(albumImage)
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnimStartEvent(event: ChatAnimStartEvent) {
        animating = true
    }

    /**
     * Marks the typed row complete and stops the typewriter. If extra data is waiting, a
     * placeholder row (type 10010) is appended and becomes currentAnswer, and ChatRoomRunnable
     * code 0 follows after 800 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnimDoneEvent(event: ChatAnimEndEvent) {
        val position = indexOfUuid(event.uuid)
        messages[position].animated = 2
        adapter.notifyItemChanged(position)
        animating = false
        adapter.stopTyping()
        scrollToLatest(false)
        if (pendingExtraData != null) {
            val tmp = ChatPresenter.createMessage(characterId, "")
            currentAnswer = tmp
            tmp.animated = 2
            tmp.msgType = 10010
            tmp.content = ""
            messages.add(currentAnswer!!)
            adapter.notifyItemInserted(messages.size - 1)
            handler.postDelayed(ChatRoomRunnable(this, 0), 800L)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnimRunningEvent(event: ChatAnimRunningEvent) {
        scrollToLatest(false)
    }

    /**
     * The row is marked read in memory and in the stored history. The highlight moves, and both
     * the old and new rows are redrawn. Example: old 3, new 5 redraws rows 3 and 5, while an old
     * value of -1 redraws only the new one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioPlayStartEvent(event: AudioPlayStartEvent) {
        val position = indexOfUuid(event.uuid)
        messages[position].readStatus = 1
        val oldPosition = adapter.highlightPosition
        adapter.highlightPosition = position
        if (oldPosition != -1) {
            adapter.notifyItemChanged(oldPosition)
        }
        adapter.notifyItemChanged(position)
        val presenter = mPresenter as ChatPresenter
        val history: ChatHistory? = presenter.getChatDao().queryChatHistoryByUUID(event.uuid)
        if (history != null) {
            history.read_status = 1
            presenter.getChatDao().updateChatHistory(history)
        }
    }

    /**
     * Clears the highlight and redraws the row that stopped playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioPlayEndEvent(event: AudioPlayEndEvent) {
        val position = indexOfUuid(event.uuid)
        adapter.highlightPosition = -1
        adapter.notifyItemChanged(position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletChangedEvent(event: UpdateWalletEvent) {
        with(binding as ChatBinding) {
            titleView.binding.walletView.refresh()
        }
    }

    /**
     * The input limit falls back to 400 when the profile or its config is missing, and the usage
     * is checked again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserProfileEvent(event: UpdateUserProfileEvent) {
        with(binding as ChatBinding) {
            val profile: UserProfileResp? = UserDataCache.userHolder.userProfile
            val gptConfig: GptConfigBean? = profile?.gptConfig
            chatInputContainer.questionLimit = gptConfig?.questionLimit ?: 400
            refreshCharacterUsage()
        }
    }

    /**
     * Events for other characters or without a bean are ignored. The title, input bar and every
     * row are refreshed with the new character.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCharacterInfoEvent(event: UpdateCharacterInfoEvent) {
        if (characterId != event.characterId) return
        val characterBean = event.characterBean ?: return
        character = characterBean
        characterType = characterBean.characterType
        characterName = characterBean.name ?: getString(R.string.s_main_avatar_gptx_name)
        with(binding as ChatBinding) {
            titleView.updateCharacterInfo(characterBean)
            chatInputContainer.setVoiceCallBtnVisible(characterType == 3)
            chatInputContainer.setInputHint(getString(R.string.s_chat_input_hint2, characterName))
            adapter.character = characterBean
            adapter.notifyDataSetChanged()
            refreshCharacterUsage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onText2VoiceLimitEvent(event: Text2VoiceLimitEvent) {
        voiceAllowed = false
    }

    /**
     * Back first closes an open input panel and only then reaches the normal back handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val inputView = (binding as ChatBinding).chatInputContainer
            if (inputView.isPanelShowing) {
                inputView.closePanel()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * When the screen only pauses, playback stops and the highlighted row is passed to
     * toggleVoicePlay. Being the current highlight, it takes the branch that clears the highlight.
     * On a first install the chat room is recorded as the background source.
     */
    override fun onPause() {
        super.onPause()
        if (!isFinishing) {
            AudioPlayers.INSTANCE.stop()
            toggleVoicePlay(adapter.highlightPosition)
        }
        if (AppFlags.isFirstInstall()) {
            AppStorage.prefs.edit().putString("analysic_first_background_source", "chatroom").apply()
        }
    }

    /**
     * Pending runnables are removed first so none run after teardown. Then the typewriter, stream
     * and player are stopped, with the MediaPlayer released and dropped and its errors printed.
     * Voice fetches are stopped and compressed images cleared.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        adapter.stopTyping()
        ChatStreamClient.INSTANCE.cancel()
        val player = AudioPlayers.INSTANCE
        try {
            player.stop()
            val mediaPlayer: MediaPlayer? = player.mediaPlayer
            mediaPlayer?.release()
            player.mediaPlayer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        VoiceManagers.INSTANCE.stopAll()
        if (responded) {
            EventBus.getDefault().post(UpdateChatRecentEvent())
        }
        FileUtils.clearDir(FileUtils.tempImageDir())
        super.onDestroy()
    }

    /**
     * 66614 opens a voice call and 66615 starts recording, both needing RECORD_AUDIO. If Android
     * still offers a rationale, the refusal is only noted. Once no rationale is offered and a
     * refusal was noted earlier, the request was turned down for good, and the dialog points the
     * user to settings.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode, permissions, grantResults
        )
        when (requestCode) {
            66614, 66615 -> {
                val storage = AppStorage.prefs
                val refused = storage
                    .getBoolean("permission_audio_record_has_denied", false)
                if (SystemUtils.hasPermission(this, "android.permission.RECORD_AUDIO")) {
                    if (requestCode == 66614) {
                        character?.let { AppRouter.openVoiceCall(this, it) }
                    } else {
                        (binding as ChatBinding).chatInputContainer.startRecord()
                    }
                } else if (shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                    storage.edit().putBoolean("permission_audio_record_has_denied", true).apply()
                } else if (refused) {
                    val dialogContent = getString(R.string.s_no_permission_voice)
                    showPermissionDeniedDialog(dialogContent)
                }
            }
            else -> {
                // Camera (66611): a grant creates the photo file and starts capture with result
                // 66600, and refusals follow the same rationale-then-dialog rule.
                if (requestCode == 66611) {
                    val storage = AppStorage.prefs
                    val refused = storage
                        .getBoolean("permission_camera_has_denied", false)
                    if (SystemUtils.hasPermission(this, "android.permission.CAMERA")) {
                        cameraFile = FileUtils.createPhotoFile()
                        startActivityForResult(SystemUtils.cameraIntent(FileUtils.uriForFile(cameraFile)), 66600)
                    } else if (shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                        storage.edit().putBoolean("permission_camera_has_denied", true).apply()
                    } else if (refused) {
                        val dialogContent = getString(R.string.s_no_permission_camera)
                        showPermissionDeniedDialog(dialogContent)
                    }
                }
                // Album on newer Android (66612): either full image access or user-selected access
                // is enough to open the picker with result 66500.
                if (requestCode == 66612) {
                    val storage = AppStorage.prefs
                    val refused = storage
                        .getBoolean("permission_storage_has_denied", false)
                    if (!SystemUtils.hasPermission(this, "android.permission.READ_MEDIA_IMAGES")
                        && !SystemUtils.hasPermission(this, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
                    ) {
                        if (shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES")) {
                            storage.edit().putBoolean("permission_storage_has_denied", true).apply()
                        } else if (refused) {
                            val dialogContent = getString(R.string.s_no_permission_albums)
                            showPermissionDeniedDialog(dialogContent)
                        }
                    } else {
                        try {
                            startActivityForResult(SystemUtils.pickImageIntent(), 66500)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Album with the older storage permission (66613): here the settings dialog shows
                // whenever no rationale is offered, with no check of an earlier refusal.
                if (requestCode == 66613) {
                    if (SystemUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                        try {
                            startActivityForResult(SystemUtils.pickImageIntent(), 66500)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                        AppStorage.prefs.edit().putBoolean("permission_storage_has_denied", true).apply()
                    } else {
                        val dialogContent = getString(R.string.s_no_permission_albums)
                        showPermissionDeniedDialog(dialogContent)
                    }
                }
            }
        }
    }

    override fun createPresenter(): BasePresenter<*> {
        return ChatPresenter(this)
    }

    /**
     * The binding is built by hand. missingId always names the view being looked up, so the
     * exception reports the first required view that is absent. Example: if captureView is found
     * but chat_input_container isn't, the message names chat_input_container.
     */
    override fun createViewBinding(): ViewBinding {
        val view: View = layoutInflater.inflate(R.layout.activity_chat, null, false)
        var missingId = R.id.captureView
        val captureView = ViewUtils.findChildViewById(view, R.id.captureView) as ChatCaptureView?
        if (captureView != null) {
            missingId = R.id.chat_input_container
            val chatInputContainer =
                ViewUtils.findChildViewById(view, R.id.chat_input_container) as ChatBottomInputView?
            if (chatInputContainer != null) {
                missingId = R.id.chat_prompt_container
                val chatPromptContainer =
                    ViewUtils.findChildViewById(view, R.id.chat_prompt_container) as ChatBottomPromptView?
                if (chatPromptContainer != null) {
                    val root = view as ConstraintLayout
                    missingId = R.id.rv_chat
                    val rvChat = ViewUtils.findChildViewById(view, R.id.rv_chat) as ByRecyclerView?
                    if (rvChat != null) {
                        missingId = R.id.title_view
                        val titleView = ViewUtils.findChildViewById(view, R.id.title_view) as ChatTitleView?
                        if (titleView != null) {
                            return ChatBinding(
                                root, captureView, chatInputContainer,
                                chatPromptContainer, rvChat, titleView
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The greeting and history loader runs in a new IO scope created here.
     */
    override fun loadData() {
        refreshCharacterUsage()
        // The history is read off the main thread; the coroutine switches back to show it.
        CoroutineScope(Dispatchers.IO).launch {
            loadGreetingCoroutine(this@ChatRoomActivity)
        }
    }

    /**
     * Reads character, characterType and characterName, so readIntentData must have filled them
     * first.
     */
    override fun initView() {
        // The player, wallet and profile events below reach this screen while it lives.
        registerEventBus()
        setStatusBarColor(R.color.color_222222)
        (binding as ChatBinding).chatInputContainer.setOnKeyboardListener(
            ChatInputListener(this, 0)
        )
        initSystemBars()
        with(binding as ChatBinding) {
            titleView.updateCharacterInfo(character)
            val recyclerView = rvChat
            recyclerView.setRefreshEnabled(false)
            recyclerView.setLoadMoreEnabled(false)
            recyclerView.setLayoutManager(layoutManager)
            val decorationBuilder = SpacingDecorationBuilder()
            decorationBuilder.gaps(0, 0)
            decorationBuilder.edges(20, 0, 0)
            recyclerView.addItemDecoration(decorationBuilder.build())
            adapter.character = character
            recyclerView.setAdapter(adapter)
            (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            recyclerView.itemAnimator = null
            // The same listener type handles item clicks, long clicks and child clicks, each as
            // its own instance bound to this screen.
            rvChat.setOnItemClickListener(ChatItemListener(this@ChatRoomActivity))
            rvChat.setOnItemLongClickListener(ChatItemListener(this@ChatRoomActivity))
            rvChat.setOnItemChildClickListener(ChatItemListener(this@ChatRoomActivity))
            chatPromptContainer.bindCharacter(character)
            chatPromptContainer.setOnEventListener(ChatEventHandler(this@ChatRoomActivity))
            chatInputContainer.setOnEventListener(ChatInputListener(this@ChatRoomActivity, 0))
            chatInputContainer.setVoiceCallBtnVisible(characterType == 3)
            chatInputContainer.setInputHint(getString(R.string.s_chat_input_hint2, characterName))
        }
    }

    /**
     * A missing or empty extra leaves character null, which gives id 0, type 1 and the default
     * name. For the assistant, VIP users keep their chosen model and get "gpt-3.5" only when none
     * is stored, while other users are set to "gpt-3.5" every time.
     */
    override fun readIntentData() {
        val intent: Intent? = intent
        if (intent != null) {
            val extraCharacterData = intent.getStringExtra("EXTRA_CHARACTER_DATA") ?: ""
            if (extraCharacterData.isNotEmpty()) {
                character = JsonUtils.fromJson(CharacterBean::class.java, extraCharacterData)
            }
            val bean = character
            characterId = bean?.id ?: 0
            characterType = bean?.characterType ?: 1
            characterName = bean?.name ?: getString(R.string.s_main_avatar_gptx_name)
            val current = character
            if (current != null && current.isAssistant()) {
                val model = AppStorage.prefs.getString("chatgpt_model", "")
                if (UserDataCache.userHolder.isVip()) {
                    if (TextUtils.isEmpty(model)) {
                        AppStorage.prefs.edit().putString("chatgpt_model", "gpt-3.5").apply()
                    }
                } else {
                    AppStorage.prefs.edit().putString("chatgpt_model", "gpt-3.5").apply()
                }
            }
        }
    }
}
