package chatroom

import app.viewbinding.ChatBinding
import events.EventSink
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomPromptView

/**
 * Two jobs of the chat room: the voice of a voice-mode answer arrives here (the answer row becomes
 * a voice row), and a tapped suggested reply goes into the input field.
 */
class ChatEventHandler(val activity: ChatRoomActivity) : EventSink, ChatBottomPromptView.OnEventListener {

    /** The voice could not be made: the gathered text is shown as a text answer instead. */
    override fun flush() {
        activity.restartAnswer()
    }

    /**
     * Fills the current answer with the voice file. A duration of zero or less is stored as 2.
     */
    override fun onAudioReady(duration: Int, path: String) {
        val answer = activity.currentAnswer
        if (answer != null) {
            answer.animated = 2
            answer.msgType = 2
            answer.audioUrl = path
            answer.audioDuration = if (duration <= 0) 2 else duration
        }
        // The answer is the last row (sendMessage appends it last).
        activity.getAdapter().notifyItemChanged(activity.messages.size - 1)
        activity.scrollToLatest(false)
        activity.finishAnswer(true)
        activity.resetVoiceState()
    }

    override fun onPromptClick(prompt: String) {
        (activity.binding as ChatBinding).chatInputContainer.setInput(prompt)
    }
}
