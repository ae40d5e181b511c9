/*
 * Takes the result of compressing a picked picture and sends it into the chat. Kind 0 targets
 * ChatRoomActivity and its ChatPresenter; any other kind targets PlotsChatRoomActivity and its
 * PlotsChatPresenter. On success the compressed copy is sent. On error the file given at
 * construction is sent instead. The exception is Android 14 and newer, where a
 * FileNotFoundException for a path that exists produces a permission toast and nothing is sent or
 * uploaded.
 */
package chat.presenter

import android.os.Build
import app.base.BaseActivity
import app.util.FileUtils
import callback.ErrorCallback
import compress.ImageCompressor
import chat.callbacks.PlotsChatPresenter
import message.VoiceMessage
import app.util.ToastUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity
import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatRoomActivity
import java.io.File
import java.io.FileNotFoundException

class FileErrorCallback(
    private val activity: BaseActivity,
    private val file: File,
    private val kind: Int,
) : ErrorCallback, ImageCompressor.Listener {

    /**
     * Nothing is shown while compression runs.
     */
    override fun onStart() {
    }

    /**
     * The compressed copy is ready: it is shown as the user's image message and uploaded, as the
     * original is when compressing fails (onError).
     */
    override fun onSuccess(file: File) {
        when (kind) {
            0 -> {
                val chatActivity = activity as ChatRoomActivity
                // Message type 6 carries the image path, so the bubble shows the compressed copy
                // before the upload finishes.
                ChatRoomActivity.sendMessage(chatActivity, "", VoiceMessage(type = 6, imagePath = file.absolutePath))
                (chatActivity.presenter as ChatPresenter).uploadFile(file)
            }
            else -> {
                val plotsActivity = activity as PlotsChatRoomActivity
                // A compression result that arrives after the plots screen is closing or destroyed
                // is dropped.
                if (plotsActivity.isFinishing || plotsActivity.isDestroyed) return
                PlotsChatRoomActivity.sendInputMessage(plotsActivity, "", VoiceMessage(type = 6, imagePath = file.absolutePath))
                (plotsActivity.presenter as PlotsChatPresenter).uploadPicture(file)
            }
        }
    }

    override fun onError(t: Throwable) {
        when (kind) {
            0 -> {
                val chatActivity = activity as ChatRoomActivity
                // On Android 14+ a missing file here means the image cannot be read
                if (Build.VERSION.SDK_INT >= 34 &&
                    FileUtils.exists(file.absolutePath) &&
                    t is FileNotFoundException
                ) {
                    ToastUtils.showToast(chatActivity, chatActivity.getString(R.string.s_no_permission_img_android14))
                } else {
                    // The untouched original file is shown and uploaded in place of the compressed
                    // one.
                    ChatRoomActivity.sendMessage(chatActivity, "", VoiceMessage(file.absolutePath))
                    (chatActivity.presenter as ChatPresenter).uploadFile(file)
                }
            }
            else -> {
                val plotsActivity = activity as PlotsChatRoomActivity
                // This is the same Android 14 check as in the kind 0 branch, applied to the plots
                // screen.
                if (Build.VERSION.SDK_INT >= 34 &&
                    FileUtils.exists(file.absolutePath) &&
                    t is FileNotFoundException
                ) {
                    ToastUtils.showToast(plotsActivity, plotsActivity.getString(R.string.s_no_permission_img_android14))
                } else {
                    PlotsChatRoomActivity.sendInputMessage(plotsActivity, "", VoiceMessage(file.absolutePath))
                    (plotsActivity.presenter as PlotsChatPresenter).uploadPicture(file)
                }
            }
        }
    }
}
