package chatroom

import chat.presenter.ChatPresenter
import compress.ImageCompressor
import java.io.File
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity

/**
 * Hands the chat room's compressed picture to the upload (ChatPresenter.uploadFile). When the
 * compression fails, the original picture is uploaded instead, so the user's image is still sent.
 * kind 0 is the chat room's image message.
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
        upload(original)
    }

    private fun upload(file: File) {
        if (activity.isFinishing || activity.isDestroyed) return
        (activity.presenter as ChatPresenter).uploadFile(file)
    }
}
