package chat.callbacks

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import app.base.BaseActivity
import app.base.BasePresenter
import app.chat.ChatBean
import app.media.UserDataCache
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import app.network.RequestUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import dk.DensityUtils
import xyz.valsazo.gptx.db.dao.PlotsChatHistoryDao
import xyz.valsazo.gptx.model.req.PlotsReportGuidedProgressReq
import java.io.File

class PlotsChatPresenter(view: ChatPresenter) : BasePresenter<ChatPresenter>(view) {

    /**
     * Millisecond timestamp of the newest message. The history loader seeds it and
     * createLocalMessage advances it; it drives the 15-minute time rule.
     */
    var lastMessageTime: Long = 0

    private val chatHistoryDaoLazy: Lazy<PlotsChatHistoryDao> =
        lazy { SingletonProvider.databaseDao() as PlotsChatHistoryDao }

    companion object {
        @JvmStatic
        fun createChatMessage(characterId: Int, plotsId: String, content: String): ChatBean {
            val message = ChatBean()
            message.uuid = DensityUtils.generateUuid()
            message.userId = UserDataCache.userHolder.getUserId()
            message.msgDirection = 1
            message.content = content
            message.timestamp = System.currentTimeMillis()
            message.msgType = 10010
            message.characterId = characterId
            message.plotsId = plotsId
            message.animated = 0
            return message
        }
    }

    /** Creates a local message and flags whether its time should be shown */
    fun createLocalMessage(characterId: Int, plotsId: String, content: String): ChatBean {
        val currentTimeMillis = System.currentTimeMillis()
        val message = ChatBean()
        message.uuid = DensityUtils.generateUuid()
        message.userId = UserDataCache.userHolder.getUserId()
        message.msgDirection = 0
        message.content = content
        message.timestamp = currentTimeMillis
        message.msgType = 0
        message.characterId = characterId
        message.plotsId = plotsId
        // 15 min is 900,000 ms. With a last message at 1,000,000, a new one at 1,900,001 shows its
        // time and one at 1,900,000 does not.
        message.isShowChatTime = currentTimeMillis - lastMessageTime > 15 * 60 * 1000L
        lastMessageTime = currentTimeMillis
        return message
    }

    fun chatHistoryDao(): PlotsChatHistoryDao = chatHistoryDaoLazy.value

    fun reportGuidedProgress(request: PlotsReportGuidedProgressReq) {
        val single = RequestManager.api()
        // If serialization fails, the request is still sent, with an empty body.
        val body = try {
            RequestUtils.toRequestBody(request)
        } catch (e1: Exception) {
            RequestUtils.emptyRequestBody()
        }
        // bindUntilEvent(DESTROY) disposes the call when the activity is destroyed. Kind 0 ignores
        // both outcomes.
        single.recordPlotChat(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((view as BaseActivity)
                .bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(GlobalEventObserver(0))
    }

    /**
     * An unknown uuid is a no-op.
     */
    fun updateLikeStatus(likeStatus: Int, uuid: String) {
        val chatHistoryByUUID = chatHistoryDao().queryChatHistoryByUUID(uuid)
        if (chatHistoryByUUID != null) {
            chatHistoryByUUID.like_status = likeStatus
            chatHistoryDao().updateChatHistory(chatHistoryByUUID)
        }
    }

    fun sendFeedback(uuid: String, status: Int, type: Int, severMessageId: String) {
        // Type 1 sends a like and type 2 a dislike. Any other type sends nothing.
        when (type) {
            1 -> {
                RequestManager.api()
                    .likeChat(RequestUtils.buildFeedbackBody(status, severMessageId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose((view as BaseActivity)
                        .bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(ChatLikeObserver(this, uuid, type, 0))
            }
            2 -> {
                RequestManager.api()
                    .dislikeChat(RequestUtils.buildFeedbackBody(status, severMessageId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose((view as BaseActivity)
                        .bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(ChatLikeObserver(this, uuid, type, 1))
            }
        }
    }

    /**
     * Sends the file as a single multipart part named after the file. The result reaches
     * onUploadResult through kind 2.
     */
    fun uploadPicture(file: File) {
        val builder = MultipartBody.Builder()
        builder.addFormDataPart(
            file.getName(),
            file.getName(),
            file.asRequestBody("multipart/form-data".toMediaType())
        )
        builder.setType(MultipartBody.FORM)
        RequestManager.api()
            .uploadPhoto(1, builder.build().parts)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((view as BaseActivity)
                .bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(PlotsChatResultObserver(this, 2))
    }

}
