/*
 * A chat room that turns a typed prompt into a picture. sendTextPrompt submits an image job, and
 * ChatPresenter reports back through the ChatView overrides at the bottom, which call
 * onJobSubmitted and onJobStatus. These handlers rewrite one placeholder message, currentMessage,
 * which is kept as the last row of the messages list shared with the adapter. The change is saved
 * to the chat history through the presenter's DAO. EventBus events for row animation, profile and
 * wallet keep the list position, the typing state and the header in step.
 */
package xyz.valsazo.gptx.mvp.chat.text2Img

import org.greenrobot.eventbus.EventBus
import xyz.valsazo.gptx.http.network.RequestManager
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
/*
import androidx.compose.animation.core.a2_2
*/
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseActivity
import app.base.BasePresenter
import androidx.viewbinding.ViewBinding
import listeners.DialogClickHandler as DialogCallback
import chat.presenter.ChatPresenter
import chat.presenter.ChatRequestObserver
import chat.presenter.ChatView
import chat.ui.ChatMessageAdapter
import app.observer.ChatEventListener as ChatInputListener
import app.chat.ChatBean
import app.chat2.EventHolder as ChatSession
import app.chat.text2img.InitGreetingCoroutine
import chat.callbacks.GlobalEventObserver
import fs.SpacingDecorationBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import app.util.MainExecutor
import app.media.UserDataCache
import kotlinx.coroutines.Dispatchers
import app.viewbinding.ChatFragmentBinding
import fs.SpacingItemDecoration
import app.ui2.ConfirmDialog
import app.dispatch.MultiTaskRunnable
import org.greenrobot.eventbus.Subscribe
import app.json.JsonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import me.jingbin.library.ByRecyclerView
import org.greenrobot.eventbus.ThreadMode
import app.network.RequestUtils
import io.reactivex.schedulers.Schedulers
import app.chat.text2img.ChatItemListener
import app.chat.text2img.Text2ImgTask
import app.util.MessageIds as MessageIdUtils
import androidx.viewbinding.ViewBindings as ViewFinder
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.model.event.ChatAnimEndEvent
import xyz.valsazo.gptx.model.event.ChatAnimRunningEvent
import xyz.valsazo.gptx.model.event.ChatAnimStartEvent
import xyz.valsazo.gptx.model.event.UpdateChatRecentEvent
import xyz.valsazo.gptx.model.event.UpdateUserProfileEvent
import xyz.valsazo.gptx.model.event.UpdateWalletEvent
import xyz.valsazo.gptx.model.req.Text2ImageAsyncJobReq
import xyz.valsazo.gptx.model.resp.ChatAnswerResp
import xyz.valsazo.gptx.model.resp.Text2ImageAsyncJobResp
import xyz.valsazo.gptx.model.resp.Text2ImageJobResp
import xyz.valsazo.gptx.model.resp.UploadPicResp
import xyz.valsazo.gptx.model.resp.UserProfileResp
import xyz.valsazo.gptx.model.resp.Voice2TextResp
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomInputView
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomLockView
import xyz.valsazo.gptx.mvp.chat.widgets.ChatTitleView
import xyz.valsazo.gptx.widgets.capture.ChatCaptureView

/**
 * Only onText2ImageAsyncResult and onText2ImageResult reach working handlers; the other ChatView
 * callbacks end in empty methods. initView reads character and characterName, so readIntentData
 * must have filled them first.
 */
class Text2ImgActivity : BaseActivity(), ChatView {

    companion object {
/*
        @JvmField
        val COMPANION = a2_2(11, 0)
*/

        /** Opens this room for [character], handed over as JSON in EXTRA_CHARACTER_DATA. */
        @JvmStatic
        fun start(context: android.content.Context?, character: CharacterBean) {
            // A null context returns at once and starts nothing.
            val intent = android.content.Intent(context ?: return, Text2ImgActivity::class.java)
            // The character travels as a JSON string; readIntentData parses it back with the same
            // JsonUtils.
            intent.putExtra("EXTRA_CHARACTER_DATA", app.json.JsonUtils.toJson(character))
            context.startActivity(intent)
        }

        @JvmStatic
        fun postDeferredTask(activity: Text2ImgActivity) {
            // Even with a zero delay, the task goes through the main looper, so it runs after the
            // work already queued, such as the layout pass that follows notifyDataSetChanged in
            // refreshAdapter.
            activity.handler.postDelayed(Text2ImgTask(activity, 2), 0L)
        }
    }

    /**
     * Stays 0 when no character arrived; toggleFeedback sends this id with every new like or
     * dislike.
     */
    var characterId = 0
    var character: CharacterBean? = null
    /**
     * Every delayed task of the screen goes through this handler, so onDestroy can drop them all
     * at once.
     */
    val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * The adapter is built over this same list, so any change here needs a notify call on the
     * adapter to show up.
     */
    val messages = ArrayList<ChatBean>()
    /**
     * True from ChatAnimStartEvent until ChatAnimEndEvent; exposed as isRequesting.
     */
    var animating = false
    /**
     * The cast only widens the element type; the adapter and this activity share one list object.
     */
    val chatAdapter by lazy { ChatMessageAdapter(messages as ArrayList<Any>) }
    val layoutManager by lazy { LinearLayoutManager(this) }
    /**
     * Set by sendTextPrompt and cleared when a link arrives or updateReplyText runs; exposed as
     * isLoading.
     */
    var waitingForJob = false
    /**
     * Handlers refresh messages.size - 1 after editing this, so the placeholder must be the last
     * row.
     */
    var currentMessage: ChatBean? = null
    var pendingMessage: ChatBean? = null
    /**
     * Left empty if there is no intent; it is used in the input hint.
     */
    var characterName = ""

    override fun createPresenter(): BasePresenter<*> {
        return ChatPresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        // No parent is given, so the root is used as it is and later cast to ConstraintLayout.
        val view = layoutInflater.inflate(R.layout.activity_chat_text2img, null, false)
        // id always holds the view being looked up, so the exception names the first one missing;
        // if rv_chat is absent, the message carries the resource name of R.id.rv_chat.
        var id = R.id.captureView
        val captureView = ViewFinder.findChildViewById(view, R.id.captureView) as ChatCaptureView?
        if (captureView != null) {
            id = R.id.chat_input_container
            val chatInputContainer = ViewFinder.findChildViewById(view, R.id.chat_input_container) as ChatBottomInputView?
            if (chatInputContainer != null) {
                val root = view as ConstraintLayout
                id = R.id.lock_view_container
                val lockViewContainer = ViewFinder.findChildViewById(view, R.id.lock_view_container) as ChatBottomLockView?
                if (lockViewContainer != null) {
                    id = R.id.rv_chat
                    val rvChat = ViewFinder.findChildViewById(view, R.id.rv_chat) as ByRecyclerView?
                    if (rvChat != null) {
                        id = R.id.title_view
                        val titleView = ViewFinder.findChildViewById(view, R.id.title_view) as ChatTitleView?
                        if (titleView != null) {
                            // Reached only when all five child views were found.
                            return ChatFragmentBinding(root, captureView, chatInputContainer, lockViewContainer, rvChat, titleView)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {
        // The greeting runs on a new scope on Dispatchers.Default, off the main thread.
        CoroutineScope(Dispatchers.Default).launch { InitGreetingCoroutine(this@Text2ImgActivity).run() }
    }

    override fun initView() {
        // A first colour only; it is replaced further down once the lock view's visibility is
        // known.
        setStatusBarColor(R.color.color_222222)

        // 设置键盘监听
        (binding as ChatFragmentBinding).chatInputContainer.setOnKeyboardListener(ChatInputListener(this, 1))

        // 初始化UI
        initUi()

        // 设置角色信息
        (binding as ChatFragmentBinding).titleView.updateCharacterInfo(character)

        val messageList = (binding as ChatFragmentBinding).rvChat
        // Paging and pull-to-refresh are off, which is why onPageChanged has nothing to do.
        messageList.setRefreshEnabled(false)
        messageList.setLoadMoreEnabled(false)
        messageList.setLayoutManager(layoutManager)

        val spacingBuilder = SpacingDecorationBuilder()
        // No gap between rows; edges(20, 0, 0) gives only the list's edge a spacing of 20.
        spacingBuilder.gaps(0, 0)
        spacingBuilder.edges(20, 0, 0)
        messageList.addItemDecoration(spacingBuilder.build())

        // 设置适配器
        getAdapter().character = character
        // The adapter gets the character before it is attached, so the first bind already has it.
        messageList.setAdapter(getAdapter())

        // 禁用项目动画
        (messageList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // With no animator, notifyItemChanged on the placeholder redraws it in place with no fade.
        messageList.itemAnimator = null

        // 设置事件监听器
        (binding as ChatFragmentBinding).rvChat.setOnItemClickListener(ChatItemListener(this))
        (binding as ChatFragmentBinding).rvChat.setOnItemLongClickListener(ChatItemListener(this))
        (binding as ChatFragmentBinding).rvChat.setOnItemChildClickListener(ChatItemListener(this))

        (binding as ChatFragmentBinding).chatInputContainer.setOnEventListener(ChatInputListener(this, 1))

        // 设置状态栏颜色
        if ((binding as ChatFragmentBinding).lockViewContainer.visibility == View.VISIBLE) {
            // The bar is darker when the lock view shows; onUpdateUserProfileEvent repeats the
            // same choice after a profile change.
            setStatusBarColor(R.color.color_121212)
        } else {
            setStatusBarColor(R.color.color_202020)
        }

        // 隐藏输入栏中的按钮
        val inputBinding = (binding as ChatFragmentBinding).chatInputContainer.chatInputBinding
        (inputBinding.camera as ImageView).visibility = View.GONE
        (inputBinding.publicOptionView as ImageView).visibility = View.GONE
        (inputBinding.toolBoxView as ImageView).visibility = View.GONE
        (inputBinding.voiceRecordBtn as ImageView).visibility = View.GONE

        // 设置输入框提示
        (binding as ChatFragmentBinding).chatInputContainer.setInputHint(getString(R.string.s_chat_input_hint2, characterName))
    }

    override fun readIntentData() {
        val intent = getIntent()
        if (intent != null) {
            // A missing extra becomes an empty string, so no parse is tried and character stays
            // null.
            val characterJson = intent.getStringExtra("EXTRA_CHARACTER_DATA") ?: ""
            if (characterJson.isNotEmpty()) {
                character = JsonUtils.fromJson(CharacterBean::class.java, characterJson) as CharacterBean?
            }
            // Without a character the id falls back to 0 and the name to the default avatar name
            // string.
            characterId = character?.id ?: 0
            characterName = character?.name ?: getString(R.string.s_main_avatar_gptx_name)
        }
    }

    /**
     * Handles the reply to the job submission. On success, the job id goes on the placeholder, the
     * prompt and the placeholder are linked, the wallet is fetched again and the job result is
     * requested. On failure, the placeholder turns into error text.
     */
    fun onJobSubmitted(success: Boolean, code: Int, response: Text2ImageAsyncJobResp?) {
        if (success && response != null) {
            // The id is stored before the row is refreshed, so the adapter sees the placeholder as
            // waiting on a job.
            currentMessage?.imgJobId = response.jobId
            getAdapter().notifyItemChanged(messages.size - 1)
            scrollToBottom(false)

            (presenter as ChatPresenter).linkMessages(pendingMessage, currentMessage)
            // 300 ms later the wallet is fetched again, so the balance shows what the picture cost.
            (MainExecutor.handler as Handler).postDelayed({ RequestManager.api().getWalletDetail().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(GlobalEventObserver(10)) }, 300L)
            (presenter as ChatPresenter).fetchAndBind(response.jobId)
        } else {
            // Failed to submit job - update UI with status message
            val errorMessage = getString(R.string.s_text2img_error)
            // Clears waitingForJob, so a new prompt can be sent.
            updateReplyText(errorMessage)

            // Code 100012 also opens a one-button alert about too little balance; texts left null
            // are up to ConfirmDialog.
            if (code == 100012) {
                val title = getString(R.string.s_oops)
                val message = getString(R.string.s_insufficient_gptc)
                val messageText = SpannableString(message)
                val confirmListener = DialogCallback(4)
                val dialog = ConfirmDialog(0)
                dialog.iconRes = R.drawable.ic_dialog_alert
                dialog.title = title
                dialog.content = messageText
                dialog.confirmText = null
                dialog.cancelText = null
                dialog.closeText = null
                dialog.style = 0
                dialog.listener = confirmListener
                dialog.cancelable = true
                dialog.twoButtons = false
                dialog.show(this)
            }
        }
    }

    /**
     * Handles a job status. Statuses 0, 10 and 20 all lead here; the job counts as done only when
     * imgLink is non-empty, whatever the status. Status 30 and any other value end the wait with a
     * text reply.
     */
    fun onJobStatus(success: Boolean, code: Int, response: Text2ImageJobResp?) {
        if (success && response != null) {
            val status = response.jobStatus
            if (status == 0 || status == 10 || status == 20) {
                val imgLink = response.imgLink
                if (imgLink != null && imgLink.isNotEmpty()) {
                    // The wait ends before the row changes, so isLoading is already false when the
                    // image row binds.
                    waitingForJob = false
                    // Type 5 makes the placeholder an image row; updateReplyText uses type 1 for
                    // text.
                    currentMessage?.msgType = 5
                    currentMessage?.imgUrl = imgLink
                    getAdapter().notifyItemChanged(messages.size - 1)
                    scrollToBottom(false)

                    // 保存到数据库
                    val chatPresenter = presenter as ChatPresenter
                    // A null placeholder searches with an empty uuid; when no history row comes
                    // back, the let block skips the save.
                    val queryChatHistoryByUUID = chatPresenter.chatDao().queryChatHistoryByUUID(currentMessage?.uuid ?: "")
                    queryChatHistoryByUUID?.let { history ->
                        history.img_url = imgLink
                        chatPresenter.chatDao().updateChatHistory(history)
                    }
                } else {
                    // no img yet, keep polling
                    handler.postDelayed(MultiTaskRunnable(code, 3, this), 3000L)
                }
            } else if (status == 30) {
                // job failed
                val errorMessage = response.jobDetail?.message ?: getString(R.string.s_text2img_error)
                // A failed job shows the server's message when jobDetail carries one.
                updateReplyText(errorMessage)
            } else {
                // other status, show its description or the default error
                val statusDesc = response.jobStatusDesc
                // Example: status 40 with jobStatusDesc "queued" shows "queued"; a null or empty
                // description shows the default error.
                val errorMessage = if (statusDesc.isNullOrEmpty()) {
                    getString(R.string.s_text2img_error)
                } else {
                    statusDesc
                }
                updateReplyText(errorMessage)
            }
        } else {
            // Failed to get job status - update UI with status message
            val errorMessage = getString(R.string.s_text2img_error)
            // The status request itself failed.
            updateReplyText(errorMessage)
        }
    }

    /**
     * These methods are kept empty because the ChatView overrides below forward to them.
     */
    fun onPageChanged(code: Int, hasMore: Boolean) {
        // Not used in text2img activity
    }

    fun onUploadPicResult(success: Boolean, code: Int, response: UploadPicResp?) {
        // Not used in text2img activity
    }

    fun onVoiceToText(success: Boolean, code: Int, response: Voice2TextResp?) {
        // Not used in text2img activity
    }

    fun onChatAnswer(success: Boolean, code: Int, response: ChatAnswerResp?, isFollowUp: Boolean) {
        // Not used in text2img activity
    }

    fun onMessageStopped(uuid: String, code: Int, success: Boolean) {
        // Not used in text2img activity
    }

    fun sendTextPrompt(prompt: String) {
        // Set before the request goes out, so isLoading refuses a second prompt while this one is
        // under way.
        waitingForJob = true

        // Submit text2img job directly via API
        val chatPresenter = presenter as ChatPresenter
        val api = RequestManager.api()
        // If the body cannot be built, an empty body is sent instead of dropping the request.
        val reqObj = try {
            RequestUtils.toRequestBody(Text2ImageAsyncJobReq().also { req ->
                req.textPrompt = prompt
            })
        } catch (e: Exception) {
            RequestUtils.emptyRequestBody()
        }
        val observable = api.createText2ImageAsyncJob(reqObj)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Binding to DESTROY stops the reply from reaching the observer after the activity is
        // destroyed.
        val activity: RxAppCompatActivity = chatPresenter.view as BaseActivity
        observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(ChatRequestObserver(chatPresenter, 0))
    }

    /**
     * Ends any wait by turning the placeholder into a text row: job id -1, animated 0, type 1. It
     * refreshes the last row, saves the same content and job id in history, then posts
     * Text2ImgTask mode 1 after 300 ms.
     */
    fun updateReplyText(content: String) {
        waitingForJob = false
        currentMessage?.imgJobId = -1
        currentMessage?.animated = 0
        currentMessage?.msgType = 1
        currentMessage?.content = content
        getAdapter().notifyItemChanged(messages.size - 1)

        // 保存到数据库
        val chatPresenter = presenter as ChatPresenter
        val queryChatHistoryByUUID = chatPresenter.chatDao().queryChatHistoryByUUID(currentMessage?.uuid ?: "")
        queryChatHistoryByUUID?.let { history ->
            history.content = content
            // -1 in history matches the row in memory, so a reloaded row also shows no job.
            history.img_job_id = -1
            chatPresenter.chatDao().updateChatHistory(history)
        }

        handler.postDelayed(Text2ImgTask(this, 1), 300L)
    }

    fun scrollToBottom(delay: Boolean) {
        // true gives a 100 ms delay and false gives 0 ms; either way the scroll task runs through
        // the handler.
        handler.postDelayed(Text2ImgTask(this, 0), if (delay) 100L else 0L)
    }

    fun getAdapter(): ChatMessageAdapter {
        return chatAdapter
    }

    // Activity Lifecycle
    override fun onDestroy() {
        // Drops everything posted on the handler, such as scroll tasks and the 3000 ms runnable
        // from onJobStatus, so none of it runs after destruction.
        handler.removeCallbacksAndMessages(null)
        getAdapter().stopTyping()
        ChatSession.release()
        // The recent-chats event goes out before super.onDestroy.
        EventBus.getDefault().post(UpdateChatRecentEvent())
        super.onDestroy()
    }

    // EventBus Event Handlers
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnimStartEvent(event: ChatAnimStartEvent) {
        animating = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnimRunningEvent(event: ChatAnimRunningEvent) {
        // Every running event moves the list again, so the growing text stays in view.
        scrollToBottom(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnimDoneEvent(event: ChatAnimEndEvent) {
        // 从后往前查找对应消息，找不到时使用第一条
        var indexToUpdate = 0
        // The search starts from the newest row; with uuids [a, b, c] and event uuid c, it stops
        // at index 2. With no match it keeps index 0.
        for (i in messages.indices.reversed()) {
            if (messages.get(i).uuid == event.uuid) {
                indexToUpdate = i
                break
            }
        }
        // 2 is the value set when an animation ends; updateReplyText sets 0 on a fresh reply.
        messages.get(indexToUpdate).animated = 2
        getAdapter().notifyItemChanged(indexToUpdate)
        animating = false
        getAdapter().stopTyping()

        scrollToBottom(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserProfileEvent(event: UpdateUserProfileEvent) {
        val chatInput = (binding as ChatFragmentBinding).chatInputContainer
        val userProfileResp: UserProfileResp? = UserDataCache.userHolder.userProfile
        // Falls back to 400 when the cached profile or its gptConfig is missing.
        val questionLimit = userProfileResp?.gptConfig?.questionLimit ?: 400
        chatInput.questionLimit = questionLimit
        (binding as ChatFragmentBinding).lockViewContainer.refreshVisibility()
        // Checked after refreshVisibility, so the colour follows the lock view's new state.
        if ((binding as ChatFragmentBinding).lockViewContainer.visibility == View.VISIBLE) {
            setStatusBarColor(R.color.color_121212)
        } else {
            setStatusBarColor(R.color.color_202020)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletChangedEvent(event: UpdateWalletEvent) {
        (binding as ChatFragmentBinding).titleView.binding.balanceView.refresh()
    }

    /**
     * likeStatus is 1 for liked, 2 for disliked, 0 for neither. Tapping the same choice again
     * clears it to 0 and only calls updateLikeStatus. Any other change sends the new value to the
     * server. Example: disliked (2), then like tapped, becomes 1 and is sent with characterId.
     */
    fun toggleFeedback(position: Int, isLike: Boolean) {
        val message = getAdapter().getItemData(position) as ChatBean
        val content = message.content
        val uuid = message.uuid
        var serverMessageId = message.serverMessageId
        // A message with no server id but with content gets an id derived from that content; if
        // both are empty, the empty id is sent.
        if (serverMessageId.isEmpty() && content.isNotEmpty()) {
            serverMessageId = MessageIdUtils.fromContent(content)
        }
        var likeStatus = message.likeStatus
        val chatPresenter = presenter as ChatPresenter
        if (isLike) {
            if (likeStatus == 1) { // 取消点赞
                likeStatus = 0
                message.likeStatus = likeStatus
                chatPresenter.updateLikeStatus(likeStatus, uuid)
            } else {
                likeStatus = 1
                message.likeStatus = likeStatus
                chatPresenter.sendMessageToServer(uuid, characterId, likeStatus, serverMessageId)
            }
            getAdapter().notifyItemChanged(position)
        } else { // dislike
            if (likeStatus == 2) { // 取消点踩
                likeStatus = 0
                message.likeStatus = likeStatus
                chatPresenter.updateLikeStatus(likeStatus, uuid)
            } else {
                likeStatus = 2
                message.likeStatus = likeStatus
                chatPresenter.sendMessageToServer(uuid, characterId, likeStatus, serverMessageId)
            }
            getAdapter().notifyItemChanged(position)
        }
    }

    // The input bar's click handler (ChatInputClickHandler) shows a typed prompt with the
    // picture's placeholder and submits it as a job, reaching the room under these names: a
    // prompt is refused while a picture is awaited (isLoading) or typed out (isRequesting);
    // pendingReply is the placeholder (currentMessage) and lastUserMessage the prompt
    // (pendingMessage), which onJobSubmitted links and stores.
    val mPresenter
        get() = presenter
    val mBinding
        get() = binding
    val isLoading: Boolean
        get() = waitingForJob
    val isRequesting: Boolean
        get() = animating
    var pendingReply: ChatBean?
        get() = currentMessage
        set(value) {
            currentMessage = value
        }
    var lastUserMessage: ChatBean?
        get() = pendingMessage
        set(value) {
            pendingMessage = value
        }
    val messageList: ArrayList<ChatBean>
        get() = messages

    fun chatAdapter(): ChatMessageAdapter = chatAdapter

    /** The placeholder is shown: the list moves to it. */
    fun showLoading(loading: Boolean) {
        // true waits 100 ms before scrolling; false scrolls on the next loop turn.
        scrollToBottom(loading)
    }

    fun requestImage(prompt: String) {
        sendTextPrompt(prompt)
    }

    /** The list's adapter, under the name the row listener and the history loader read. */
    @get:JvmName("getMessageAdapter")
    val adapter: ChatMessageAdapter
        get() = chatAdapter

    /** Shows the loaded history (the adapter already holds the messages list) at its newest row. */
    fun refreshAdapter() {
        // The whole list is redrawn, since the loaded history may have changed any row; the
        // deferred task runs after that pass.
        getAdapter().notifyDataSetChanged()
        postDeferredTask(this)
    }

    /** The chat screens keep their input bar above the soft keyboard. */
    fun initUi() {
        // Without this registration none of the @Subscribe handlers here receive events.
        registerEventBus()
        initSystemBars()
    }

    // ChatView, as ChatPresenter and its observers report to the screen: each goes to the
    // screen's own handler of the same event.
    override fun onRequestStateChanged(errorCode: Int, success: Boolean) {
        onPageChanged(errorCode, success)
    }

    override fun onUploadResult(success: Boolean, errorCode: Int, resp: UploadPicResp?) {
        onUploadPicResult(success, errorCode, resp)
    }

    /**
     * This override and the next one lead to working handlers; the others reach the empty methods
     * above.
     */
    override fun onText2ImageAsyncResult(success: Boolean, errorCode: Int, resp: Text2ImageAsyncJobResp?) {
        onJobSubmitted(success, errorCode, resp)
    }

    override fun onText2ImageResult(success: Boolean, errorCode: Int, resp: Text2ImageJobResp?) {
        onJobStatus(success, errorCode, resp)
    }

    override fun onVoice2TextResult(success: Boolean, errorCode: Int, resp: Voice2TextResp?) {
        onVoiceToText(success, errorCode, resp)
    }

    override fun onChatAnswerResult(success: Boolean, errorCode: Int, rawResp: ChatAnswerResp?, done: Boolean) {
        onChatAnswer(success, errorCode, rawResp, done)
    }

    override fun onImageUnlocked(uuid: String, code: Int, privated: Boolean) {
        onMessageStopped(uuid, code, privated)
    }
}
