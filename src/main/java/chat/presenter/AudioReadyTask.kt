package chat.presenter

import app.base.BaseActivity
import app.chat.ChatBean
import app.media.AudioPlayer
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity
import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatRoomActivity

/**
 * Runs on the UI thread once a message's voice is downloaded to [path]: the file is kept on the
 * message (and, in the chat room, in its stored history), so the next tap plays it without fetching
 * again, and it plays now if its row is still the highlighted one. kind 0 is the chat room, 1 the
 * plots room.
 */
class AudioReadyTask(
    private val activity: BaseActivity,
    private val message: ChatBean,
    private val path: String,
    private val duration: Int,
    private val position: Int,
    private val kind: Int,
) : Runnable {

    override fun run() {
        message.textAudioUrl = path
        val adapter = if (kind == 0) {
            val room = activity as ChatRoomActivity
            val presenter = room.presenter as ChatPresenter
            val history = presenter.getChatDao().queryChatHistoryByUUID(message.uuid)
            if (history != null) {
                history.text_audio_url = path
                presenter.getChatDao().updateChatHistory(history)
            }
            room.adapter
        } else {
            (activity as PlotsChatRoomActivity).adapter
        }
        // A tap on another row while this voice was fetched moved the highlight; then it only waits.
        if (duration >= 0 && adapter.highlightPosition == position) {
            AudioPlayer.INSTANCE.play(path, message.uuid)
        }
    }
}
