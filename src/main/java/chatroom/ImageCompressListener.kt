package chatroom

import chat.presenter.ChatPresenter
import chat.presenter.FileErrorCallback
import message.VoiceMessage
import compress.ImageCompressor
import java.io.File
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity

/**
 * Sends the chat room's compressed picture: it is shown as the user's image message at once and
 * uploaded (ChatPresenter.uploadFile); onUploadResult then asks for the answer. When the
 * compression fails, FileErrorCallback handles it as the app does (a permission hint on Android 14,
 * else the original picture is sent). kind 0 is the chat room's image message.
 */
class ImageCompressListener(
    private val activity: ChatRoomActivity,
    private val original: File,
    private val kind: Int,
) : ImageCompressor.Listener {

    override fun onStart() {
    }

    override fun onSuccess(file: File) {
        upload(file)
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        FileErrorCallback(activity, original, kind).onError(e)
    }

    private fun upload(file: File) {
        if (activity.isFinishing || activity.isDestroyed) return
        ChatRoomActivity.sendMessage(activity, "", VoiceMessage(file.absolutePath))
        (activity.presenter as ChatPresenter).uploadFile(file)
    }
}
