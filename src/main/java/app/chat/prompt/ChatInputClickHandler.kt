/*
 * Dispatches clicks from the chat bottom input bar by a fixed kind: kinds 0 to 3 are icon clicks
 * routed through onIconClick, and any other kind is the send action. Most branches read the input
 * view's event listener, cast it to ChatEventListener and use its kind to pick the host screen
 * held in its first field: the chat room, the text-to-image screen or the plots chat room. Icon
 * kinds toggle voice input, start a voice call, or request photo or camera permissions. Sending
 * checks the typed text and hands it to that screen.
 */
package app.chat.prompt

import android.os.Build
import android.text.SpannableString
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import listeners.DialogClickHandler as DialogAction

import app.observer.ChatEventListener

import app.ui2.ConfirmDialog

import app.crypto2.AppRouter

import message.VoiceMessage

import chat.presenter.ChatPresenter

import app.media.UserDataCache

import app.util.SystemUtils

import app.viewbinding.ChatBinding
import app.viewbinding.PlotsChatBinding
import app.viewbinding.ChatFragmentBinding

import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.SubscribeBenefitBean
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity
import xyz.valsazo.gptx.mvp.chat.text2Img.Text2ImgActivity
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomInputView
import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatRoomActivity

/**
 * classKind is fixed at construction and selects the branch in both methods; the handler is itself
 * a function, so it can be passed as a click callback.
 */
class ChatInputClickHandler(
    private val inputView: ChatBottomInputView,
    private val classKind: Int
) : (Any?) -> Unit {

    /**
     * Kinds other than 0, 1 and 2 fall to the camera branch, so kind 3 means camera; for kinds 1
     * to 3 the keyboard is hidden first, and nothing more happens when no event listener is set.
     */
    fun onIconClick(view: ImageView) {
        when (classKind) {
            0 -> {
                inputView.run {
                    // Kind 0 only flips voice mode and lets updateInputMode redraw the bar; it
                    // never consults the event listener.
                    isVoiceMode = !isVoiceMode
                    updateInputMode()
                }
            }
            1 -> {
                inputView.hideKeyboard()
                val eventListener = inputView.onEventListener ?: return
                val _that = eventListener as ChatEventListener
                when (_that.kind){
                    0 -> {
                        val _that1 = _that.first as ChatRoomActivity
                        // Each check stops the flow on failure, in order: usage limit, then voice
                        // entitlement (opening the subscription screen), then microphone
                        // permission (requested with its own request code). A call starts only
                        // when all pass and a character is set.
                        if (!_that1.checkUsageLimit()) return
                        if (!_that1.voiceAllowed) {
                            AppRouter.openSubscribePlus(_that1, "unlimited_voice_chat", SubscribeBenefitBean.TYPE_UNLIMITED_VOICE)
                            return
                        }
                        if (!SystemUtils.hasPermission(_that1, "android.permission.RECORD_AUDIO")) {
                            SystemUtils.requestPermissions(_that1, arrayOf("android.permission.RECORD_AUDIO"), 66614)
                            return
                        }
                        val binding = (_that1.mBinding as ChatBinding).chatInputContainer
                        SystemUtils.hideKeyboard(_that1, binding)
                        val character = _that1.character ?: return
                        AppRouter.openVoiceCall(_that1, character)
                    }
                    else -> return
                }
            }
            2 -> {
                inputView.hideKeyboard()
                val eventListener = inputView.onEventListener ?: return
                val _that = eventListener as ChatEventListener
                when (_that.kind){
                    0 -> {
                        // Picks permissions by OS level: API 34 and up asks for images plus
                        // partial visual selection, API 33 for images only, and older versions for
                        // external storage under a different request code, so the result handler
                        // can tell the legacy path apart.
                        val application = Build.VERSION.SDK_INT
                        val _that1 = _that.first as ChatRoomActivity
                        when (application) {
                            in 34 .. 2147483647 ->
                                _that1.requestPermissions(arrayOf("android.permission.READ_MEDIA_IMAGES","android.permission.READ_MEDIA_VISUAL_USER_SELECTED"), 66612)
                            in 33..33 ->
                                _that1.requestPermissions(arrayOf("android.permission.READ_MEDIA_IMAGES"), 66612)
                            else -> _that1.requestPermissions(arrayOf("android.permission.READ_EXTERNAL_STORAGE"), 66613)
                        }
                    }
                    // Listener kind 1, which invoke treats as the text-to-image screen, ignores
                    // the photo click.
                    1 -> return
                    else -> {
                        val application = Build.VERSION.SDK_INT
                        // Every listener kind above 1 is cast to the plots chat room; a listener
                        // of another type fails this cast.
                        val _that1 = _that.first as PlotsChatRoomActivity
                        when (application) {
                            in 34 .. 2147483647 ->
                                _that1.requestPermissions(arrayOf("android.permission.READ_MEDIA_IMAGES",
                                    "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"), 66612)
                            in 33..33 ->
                                _that1.requestPermissions(arrayOf("android.permission.READ_MEDIA_IMAGES"), 66612)
                            else -> _that1.requestPermissions(arrayOf("android.permission.READ_EXTERNAL_STORAGE"), 66613)
                        }
                    }
                }
            }
            else -> {
                inputView.hideKeyboard()
                val eventListener = inputView.onEventListener ?: return
                val _that = eventListener as ChatEventListener
                when (_that.kind){
                    0 -> {
                        val _that1 = _that.first as ChatRoomActivity
                        _that1.requestPermissions(arrayOf("android.permission.CAMERA"), 66611)
                    }
                    1 -> return
                    else -> {
                        val _that1 = _that.first as PlotsChatRoomActivity
                        _that1.requestPermissions(arrayOf("android.permission.CAMERA"), 66611)
                    }
                }
            }
        }
    }

    /**
     * Kinds 0 to 3 need an ImageView and any other kind a TextView; the casts throw on another
     * view type or on null. The send path reads the text once and returns silently when no
     * listener is set or the text is empty.
     */
    override fun invoke(view: Any?) {
        when (classKind) {
            0, 1, 2, 3 -> onIconClick(view as ImageView)
            else -> {
                (view as TextView)
                val content = (inputView.viewBinding.etInput as EditText).text.toString()
                val eventListener = inputView.onEventListener ?: return
                val _that = eventListener as ChatEventListener
                when (_that.kind) {
                    0 -> {
                        if (TextUtils.isEmpty(content)) return
                        val activity = _that.first as ChatRoomActivity
                        // canSend receives a fresh VoiceMessage(13) as the payload; the message is
                        // sent only when both the usage limit and this check pass, with the
                        // keyboard hidden first.
                        if (!activity.checkUsageLimit() || !ChatRoomActivity.canSend(activity, content, VoiceMessage(13))) return
                        (activity.mBinding as ChatBinding).chatInputContainer.hideKeyboard()
                        activity.sendMessage(1, content)
                    }
                    1 -> {
                        if (TextUtils.isEmpty(content)) return
                        val activity = _that.first as Text2ImgActivity
                        // Without the linked account, no message is sent and the single-button
                        // dialog below is shown instead.
                        if (UserDataCache.userHolder.isTwitterLinked()) {
                            val payload = VoiceMessage(13)
                            // Rejects a new prompt while the screen is loading or requesting, or
                            // while its pending reply has type 10011.
                            if (activity.isLoading || activity.isRequesting) return
                            val pending = activity.pendingReply
                            if (pending != null && pending.type == 10011) return
                            val userMessage = (activity.mPresenter as ChatPresenter).createUserMessage(activity.characterId, content)
                            if (payload.type == 3) {
                                userMessage.type = 3
                                userMessage.audioPath = payload.audioPath as String
                                userMessage.audioDuration = payload.audioDuration
                            }
                            val messageList = activity.messageList
                            messageList.add(userMessage)
                            // lastUserMessage is set before the placeholder is built because the
                            // placeholder's replyToId is read from it; the empty-string fallback
                            // applies only when messageId is null.
                            activity.lastUserMessage = userMessage
                            // Each notifyItemInserted uses size - 1 right after its add, so the
                            // two inserts reach the adapter as separate appended rows.
                            activity.chatAdapter().notifyItemInserted(messageList.size - 1)
                            // Placeholder reply shown while the image is generated.
                            val reply = ChatPresenter.createMessage(activity.characterId, "")
                            reply.sender = 2
                            reply.type = 5
                            reply.content = ""
                            reply.replyToId = activity.lastUserMessage?.messageId ?: ""
                            messageList.add(reply)
                            activity.pendingReply = reply
                            activity.chatAdapter().notifyItemInserted(messageList.size - 1)
                            (((activity.mBinding as ChatFragmentBinding).chatInputContainer.viewBinding.etInput) as EditText).setText("")
                            val inputContainer = (activity.mBinding as ChatFragmentBinding).chatInputContainer
                            SystemUtils.hideKeyboard(activity, inputContainer)
                            activity.showLoading(true)
                            (activity.mBinding as ChatFragmentBinding).chatInputContainer.hideKeyboard()
                            activity.requestImage(content)
                            return
                        }
                        val title = activity.getString(R.string.s_oops)
                        val limitText = activity.getString(R.string.s_twitter_limit)
                        val message = SpannableString(limitText)
                        val confirmText = activity.getString(R.string.s_go)
                        // The dialog has only a confirm button (no cancel or close text,
                        // twoButtons false); its click handling comes from DialogAction(3).
                        val action = DialogAction(3)
                        val dialog = ConfirmDialog(0)
                        dialog.iconRes = R.drawable.ic_dialog_twitter
                        dialog.title = title
                        dialog.content = message
                        dialog.confirmText = confirmText
                        dialog.cancelText = null
                        dialog.closeText = null
                        dialog.style = 0
                        dialog.listener = action
                        dialog.cancelable = true
                        dialog.twoButtons = false
                        dialog.show(activity)
                    }
                    else -> {
                        if (TextUtils.isEmpty(content)) return
                        val activity = _that.first as PlotsChatRoomActivity
                        if (!activity.checkUsageLimit() || !PlotsChatRoomActivity.canSend(activity, content, VoiceMessage(13))) return
                        (activity.mBinding as PlotsChatBinding).chatInputContainer.hideKeyboard()
                        activity.sendMessage(1, content)
                    }
                }
            }
        }
    }
}
