package app.observer

import android.app.Activity
import app.util.KeyboardVisibilityListener
import app.util.SystemUtils
import chat.presenter.ChatPresenter
import message.VoiceMessage
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomInputView
import java.io.File

/**
 * What the chat screens do with their bottom input bar and the keyboard. kind names the screen held
 * in first: 0 the chat room, 1 text-to-image, 2 the plots chat room. The bar's taps (send, voice
 * call, camera, album) go to ChatInputClickHandler, which reads kind and first; here are the
 * keyboard, the recorded voice messages (chat room only) and the microphone permission.
 */
class ChatEventListener(val first: Activity, val kind: Int) : KeyboardVisibilityListener,
    ChatBottomInputView.OnEventListener {

    override fun onKeyboardShown(height: Int) {
        if (kind == 0) {
            (first as ChatRoomActivity).scrollToLatest(false)
        }
    }

    override fun onKeyboardHidden() {
    }

    /** A voice message is shown at once and sent as text once transcribed (onVoice2TextResult). */
    override fun onVoiceRecorded(file: File, seconds: Int) {
        if (kind != 0) return
        val activity = first as ChatRoomActivity
        if (!activity.checkUsageLimit()) return
        val message = VoiceMessage(3, file.absolutePath, seconds)
        if (!ChatRoomActivity.sendMessage(activity, "", message)) return
        (activity.presenter as ChatPresenter).voiceToText(file)
    }

    override fun onRecordPermissionCheck(): Boolean {
        if (SystemUtils.hasPermission(first, "android.permission.RECORD_AUDIO")) return true
        // 66615 starts recording once granted.
        SystemUtils.requestPermissions(first, arrayOf("android.permission.RECORD_AUDIO"), 66615)
        return false
    }
}
