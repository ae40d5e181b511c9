package app.observer

import android.app.Activity
import android.os.Build
import android.text.TextUtils
import app.crypto2.AppRouter
import app.util.KeyboardVisibilityListener
import app.util.SystemUtils
import app.viewbinding.ChatBinding
import chat.presenter.ChatPresenter
import message.VoiceMessage
import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatRoomActivity
import xyz.valsazo.gptx.model.SubscribeBenefitBean
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity
import xyz.valsazo.gptx.mvp.chat.text2Img.Text2ImgActivity
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomInputView
import java.io.File

/**
 * What the chat screens do with their bottom input bar and the keyboard. kind names the screen held
 * in first: 0 the chat room, 1 text-to-image, 2 the plots chat room. Text-to-image takes only text
 * prompts; the plots room sends typed text (its answers come whole from plot/chat) and asks for
 * permissions, without voice calls.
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

    override fun onSendClick(content: String) {
        // Only null or "" is dropped, so whitespace-only text is still sent.
        if (TextUtils.isEmpty(content)) return
        when (kind) {
            0 -> {
                val activity = first as ChatRoomActivity
                // The usage limit is checked first; if it fails, nothing is added to the list.
                if (!activity.checkUsageLimit() || !ChatRoomActivity.sendMessage(activity, content, VoiceMessage())) return
                (activity.binding as ChatBinding).chatInputContainer.hideKeyboard()
                activity.requestAnswer(if (activity.answerMode != 2) 1 else 2, content)
            }
            1 -> (first as Text2ImgActivity).sendPrompt(content)
            else -> {
                val activity = first as PlotsChatRoomActivity
                // The X-link check comes first; a refused send adds nothing to the list.
                if (!activity.checkMessageQuota() || !PlotsChatRoomActivity.sendInputMessage(activity, content, VoiceMessage())) return
                activity.requestChatReply(1, content)
            }
        }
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

    override fun onVoiceCallClick() {
        if (kind != 0) return
        val activity = first as ChatRoomActivity
        // The checks run in a fixed order: usage limit, then the voice benefit, then RECORD_AUDIO.
        if (!activity.checkUsageLimit()) return
        if (!activity.voiceAllowed) {
            AppRouter.openSubscribePlus(activity, "unlimited_voice_chat", SubscribeBenefitBean.TYPE_UNLIMITED_VOICE)
            return
        }
        if (!SystemUtils.hasPermission(activity, "android.permission.RECORD_AUDIO")) {
            // The result arrives in the activity's permission callback under code 66614.
            SystemUtils.requestPermissions(activity, arrayOf("android.permission.RECORD_AUDIO"), 66614)
            return
        }
        val character = activity.character ?: return
        AppRouter.openVoiceCall(activity, character)
    }

    override fun onCameraClick() {
        if (kind == 1) return
        // The camera request uses code 66611 on both chat rooms.
        SystemUtils.requestPermissions(first, arrayOf("android.permission.CAMERA"), 66611)
    }

    override fun onAlbumClick() {
        if (kind == 1) return
        // Android 14 and up also asks for partial access and 13 only for READ_MEDIA_IMAGES, both
        // under 66612; older levels ask for READ_EXTERNAL_STORAGE under 66613.
        val sdk = Build.VERSION.SDK_INT
        when {
            sdk >= 34 -> SystemUtils.requestPermissions(first, arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"), 66612)
            sdk == 33 -> SystemUtils.requestPermissions(first, arrayOf("android.permission.READ_MEDIA_IMAGES"), 66612)
            else -> SystemUtils.requestPermissions(first, arrayOf("android.permission.READ_EXTERNAL_STORAGE"), 66613)
        }
    }

    override fun onRecordPermissionCheck(): Boolean {
        if (SystemUtils.hasPermission(first, "android.permission.RECORD_AUDIO")) return true
        // 66615 starts recording once granted.
        SystemUtils.requestPermissions(first, arrayOf("android.permission.RECORD_AUDIO"), 66615)
        return false
    }
}
