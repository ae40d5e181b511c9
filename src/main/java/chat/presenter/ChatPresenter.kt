package chat.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import android.text.TextUtils
import app.chat.ChatBean
import app.media.UserDataCache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import com.trello.rxlifecycle2.android.ActivityEvent
import dk.DensityUtils
/*
import app.observer.GetCharacterStateObserver
*/
import java.io.File
import chat.presenter.GreetingObserver as SendMessageToServerObserver
import app.base.BaseActivity
import app.base.BasePresenter
import app.database.DatabaseHolder
import app.chat.ChatHistoryMapper
import app.network.RequestUtils
import app.util.LoadingUtils
import xyz.valsazo.gptx.http.network.common.BaseObserver
import okhttp3.MultipartBody
import xyz.valsazo.gptx.db.AppRoomDataBase
import xyz.valsazo.gptx.model.req.UnlockImageReq
import xyz.valsazo.gptx.db.dao.ChatHistoryDao

/**
 * Holds the last outgoing-time state for createReceivedMessage, so one presenter should serve one
 * chat screen.
 */
class ChatPresenter(view: ChatView): BasePresenter<ChatView?>(view) {

    // 保存最近一条消息的发送时间，用于控制是否显示时间
    private var mLastSentTime: Long = 0

    /** The greeting loader seeds and reads the last sent time under this name. */
    var lastSentTime: Long
        get() = mLastSentTime
        set(value) {
            mLastSentTime = value
        }

    /** The observers and requests below reach the screen under this name. */
    private val referView: ChatView?
        get() = view

    fun getChatDao(): ChatHistoryDao = plotsChatRepository

    fun loadChatHistory(characterId: Int): ArrayList<ChatBean> = getChatHistory(characterId)

    /** Links the user's message and its answer, then stores both (linkMessages). */
    fun saveChatHistory(userMessage: ChatBean?, replyMessage: ChatBean?) {
        linkMessages(userMessage, replyMessage)
    }

    /**
     * The user's own message (direction 0, with the 15-minute time label check), as the chat
     * screens ask for it.
     */
    fun createUserMessage(characterId: Int, content: String): ChatBean =
        createReceivedMessage(characterId, content)

    /**
     * The DAO is looked up on first use, so the database must be ready before any history call.
     */
    private val plotsChatRepository: ChatHistoryDao by lazy {
        (DatabaseHolder.database.value as AppRoomDataBase).chatHistoryDao()
    }

    /**
     * 获取聊天历史记录
     */
    fun getChatHistory(characterId: Int): ArrayList<ChatBean> {
        val histories = plotsChatRepository.queryAllChatHistory(characterId)
        val res = ArrayList<ChatBean>()
        // Starts at 0, so the first direction-0 message in the history always shows its time.
        var lastMessageTime: Long = 0
        histories.forEach {
            val item = ChatBean(
                it.id,
                it.uuid,
                it.related_uuid,
                it.user_id,
                it.msg_direction,
                it.content,
                it.timestamp,
                it.character_id,
                "",
                it.read_status,
                it.audio_url,
                it.audio_duration,
                it.text_audio_url,
                it.img_id,
                it.img_url,
                it.img_price,
                it.img_hidden,
                it.img_job_id,
                it.server_message_id,
                it.like_status,
                it.assistant_video_json,
                it.assistant_daily_report_json
            )
            res.add(item)

            // Audio is checked before image, so a row with both becomes type 3.
            if (item.msgDirection == 0) {
                if (!TextUtils.isEmpty(item.audioUrl)) {
                    item.msgType = 3
                } else if (!TextUtils.isEmpty(item.imgUrl)) {
                    item.msgType = 6
                } else {
                    item.msgType = 0
                }
                // 检查是否需要显示时间
                item.isShowChatTime = (item.timestamp - lastMessageTime) > (15 * 60 * 1000)
            } else {
                // Order matters: video JSON beats audio, audio beats a job id other than -1, and
                // that beats an image URL.
                if (item.assistantVideoJson.isNotBlank()) {
                    item.msgType = 9
                } else if (!TextUtils.isEmpty(item.audioUrl)){
                    item.msgType = 2
                } else if (item.imgJobId != -1){
                    item.msgType = 5
                } else if (!TextUtils.isEmpty(item.imgUrl)) {
                    item.msgType = 4
                }else {
                    item.msgType = 1
                }
            }
            // Updated for both directions, so the 15-minute (900000 ms) gap is measured from the
            // previous message of either side.
            lastMessageTime = item.timestamp
        }
        return res
    }

    fun linkMessages(userMessage: ChatBean?, replyMessage: ChatBean?) {
        // If either message is null, neither is linked or saved.
        if(userMessage == null || replyMessage == null) {
            return
        }
        // Each row points at the other's uuid, set before saving so both stored rows carry the
        // link.
        userMessage.relatedUuid = replyMessage.uuid
        replyMessage.relatedUuid = userMessage.uuid

        //save
        plotsChatRepository.addChatHistory(ChatHistoryMapper.toChatHistory(userMessage))
        plotsChatRepository.addChatHistory(ChatHistoryMapper.toChatHistory(replyMessage))
    }

    fun saveChatHistory(message: ChatBean?) {
        if(message == null) {
            return
        }
        //save
        plotsChatRepository.addChatHistory(ChatHistoryMapper.toChatHistory(message))
    }

    // No screen asks the chat room for the character's state (the plots room has its own
    // presenter for it), and the API has no endpoint for it, so this stays a record out of the build.
/*
    /**
     * 获取character的状态信息
     */
    fun getPlotsCharacterState(characterId: Int) {
        // referView must be a BaseActivity or this cast throws. The subscription is dropped on
        // DESTROY.
        RequestManager.api().getCharacterState(characterId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((referView as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(GetCharacterStateObserver(
                this,
                characterId,
                1
            ))
    }

*/
    fun updateLikeStatus(status: Int, uuid: String) {
        // An unknown uuid is ignored, and nothing is written.
        val dbChatHistory = plotsChatRepository.queryChatHistoryByUUID(uuid)
        dbChatHistory?.let {
            it.like_status = status
            plotsChatRepository.updateChatHistory(it)
        }
    }

    fun sendMessageToServer(uuid: String, characterId: Int, type: Int, severMessageId: String) {
        // Only types 1 (feedback) and 2 (reply suggestion) send anything. Other values do nothing.
        when(type) {
            1 -> {
                RequestManager.api().likeChat(RequestUtils.buildFeedbackBody(characterId, severMessageId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose((referView as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(SendMessageToServerObserver(this, uuid, type, 0))
            }
            2 -> {
                RequestManager.api().dislikeChat(RequestUtils.buildFeedbackBody(characterId, severMessageId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose((referView as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(SendMessageToServerObserver(this, uuid, type, 1))
            }
        }
    }

    /**
     * 上传文件
     */
    fun uploadFile(file: File) {
        val requestBody = MultipartBody.Builder()
            .addFormDataPart("file", file.getName(), file.asRequestBody("multipart/form-data".toMediaType()))
            .setType(MultipartBody.FORM)
            .build()
        RequestManager.api().uploadPhoto(1, requestBody.parts)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((referView as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(ChatRequestObserver(
                this,
                2
            ))
    }

    companion object {
        /** The answer row (direction 1, msgType 10010 until the answer arrives). */
        @JvmStatic
        fun createMessage(characterId: Int, content: String): ChatBean =
            createUserMessage(characterId, content)

        /**
         * Sets neither isShowChatTime nor mLastSentTime, so only received messages take part in
         * the live time check.
         */
        fun createUserMessage(characterId: Int, content:String):ChatBean {
            val message = ChatBean()

            message.uuid = DensityUtils.generateUuid()
            message.userId = UserDataCache.userHolder.getUserId()

            message.msgDirection = 1
            message.content = content
            message.timestamp = System.currentTimeMillis()
            message.msgType = 10010
            message.characterId = characterId
            message.animated = 0

            return message
        }
    }

    fun createReceivedMessage(
        characterId: Int,
        content:String
    ):ChatBean {
        // One timestamp feeds both the stored time and the gap check, so they always agree.
        val timestamp = System.currentTimeMillis()

        val message = ChatBean()

        message.uuid = DensityUtils.generateUuid()
        message.userId = UserDataCache.userHolder.getUserId()

        message.msgDirection = 0
        message.content = content
        message.timestamp = timestamp
        message.msgType = 0
        message.characterId = characterId
            // 检查是否需要显示时间
        message.isShowChatTime = (timestamp - mLastSentTime) > (15 * 60 * 1000)

        // Starts at 0, so the first received message after construction always shows its time.
        mLastSentTime = timestamp

        return message
    }


    /**
     * Sends a recorded voice message for transcription; the text comes back through
     * onVoice2TextResult, which then asks for the answer.
     */
    fun voiceToText(file: File) {
        val requestBody = MultipartBody.Builder()
            .addFormDataPart("file", file.getName(), file.asRequestBody("multipart/form-data".toMediaType()))
            .setType(MultipartBody.FORM)
            .build()
        RequestManager.api().transcribeCharacterVoice(requestBody.parts)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((referView as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(ChatRequestObserver(this, 3))
    }

    /**
     * Pays to unlock a hidden image of the chat; onImageUnlocked gets the uuid with true, or false
     * and the refusal code (100012: balance too low).
     */
    fun unlockImage(uuid: String, imgId: Int) {
        LoadingUtils.showLoading(true, true)
        val req = UnlockImageReq()
        req.imgId = imgId
        RequestManager.api().unlockHiddenImage(RequestUtils.toRequestBody(req))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((referView as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : BaseObserver<Any>() {
                override fun success(data: Any?) {
                    referView?.onImageUnlocked(uuid, 0, true)
                }

                override fun error(code: Int, errorMsg: String?) {
                    referView?.onImageUnlocked(uuid, code, false)
                }
            })
    }

    /** The text-to-image room's name for getChatDao. */
    fun chatDao(): ChatHistoryDao = getChatDao()

    /**
     * Asks for the state of the text-to-image job [jobId]; the answer goes to the view's
     * onText2ImageResult (success false with the server's code on failure). The room asks again
     * while the picture is not ready.
     */
    fun fetchAndBind(jobId: Int) {
        RequestManager.api().getText2ImageJob(jobId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((referView as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : BaseObserver<xyz.valsazo.gptx.model.resp.Text2ImageJobResp>() {
                override fun success(data: xyz.valsazo.gptx.model.resp.Text2ImageJobResp?) {
                    view?.onText2ImageResult(true, 0, data)
                }

                override fun error(code: Int, errorMsg: String?) {
                    view?.onText2ImageResult(false, code, null)
                }
            })
    }

    /**
     * The text-to-image room's polling step (MultiTaskRunnable kind 3, 3 s after an answer without
     * a picture): asks again for the job of the room's current message. [code] is the last
     * answer's code, used as the job only when the room has none.
     */
    fun genData(code: Int) {
        val room = referView as? xyz.valsazo.gptx.mvp.chat.text2Img.Text2ImgActivity ?: return
        fetchAndBind(room.currentMessage?.imgJobId ?: code)
    }
}
