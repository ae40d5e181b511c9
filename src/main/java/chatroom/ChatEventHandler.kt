package chatroom

import app.viewbinding.ChatBinding
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomPromptView

/**
 * A tapped suggested reply of the chat room goes into the input field. (The voice of a voice-mode
 * answer goes to chat.presenter.VoiceRecordCallback.)
 */
class ChatEventHandler(val activity: ChatRoomActivity) : ChatBottomPromptView.OnEventListener {

    override fun onPromptClick(prompt: String) {
        (activity.binding as ChatBinding).chatInputContainer.setInput(prompt)
    }
}
