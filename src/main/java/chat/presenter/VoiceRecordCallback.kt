/*
 * Reacts to voice clips for the chat room's current answer. flush restarts the answer.
 * onAudioReady turns the answer into a voice message with the clip path and duration, redraws the
 * last row, scrolls, finishes the answer and resets the voice state.
 */
package chat.presenter

import events.EventSink
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity

class VoiceRecordCallback(
    private val activity: ChatRoomActivity,
) : EventSink {

    override fun flush() {
        activity.restartAnswer()
    }

    override fun onAudioReady(duration: Int, path: String) {
        val chatBean = activity.currentAnswer
        if (chatBean != null) {
            chatBean.animated = 2
        }
        if (chatBean != null) {
            chatBean.msgType = 2
        }
        if (chatBean != null) {
            chatBean.audioUrl = path
        }
        val answer = activity.currentAnswer
        if (answer != null) {
            // A duration of zero or less is replaced by 2; for example, -1 becomes 2.
            answer.audioDuration = if (duration <= 0) 2 else duration
        }
        // Only the last row is redrawn, which is where the code expects the current answer to be.
        activity.adapter.notifyItemChanged(activity.messages.size - 1)
        activity.scrollToLatest(false)
        activity.finishAnswer(true)
        activity.resetVoiceState()
    }
}
