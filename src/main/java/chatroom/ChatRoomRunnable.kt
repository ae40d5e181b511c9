package chatroom

import androidx.recyclerview.widget.LinearLayoutManager
import app.util.DisplayUtils
import app.viewbinding.ChatBinding
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity

/**
 * The chat room's delayed steps, by kind: 0 shows the waiting extra data (an image after its text)
 * in the placeholder row, 1 scrolls smoothly to the newest row, 2 asks for the character usage
 * again after a failure, 3 jumps to the newest row, 4 and 5 tell the typewriter that the answer
 * text is complete.
 */
class ChatRoomRunnable(private val activity: ChatRoomActivity, private val kind: Int) : Runnable {

    override fun run() {
        if (activity.isFinishing) return
        when (kind) {
            0 -> {
                val extra = activity.pendingExtraData ?: return
                activity.applyExtraData(extra)
                activity.scrollToLatest(false)
                activity.finishAnswer(true)
            }
            1 -> {
                val list = (activity.binding as ChatBinding).rvChat
                list.smoothScrollToPosition(activity.getAdapter().itemCount)
            }
            2 -> activity.refreshCharacterUsage()
            3 -> {
                val count = activity.getAdapter().itemCount
                // Guarded so an empty list never scrolls to -1.
                if (count > 0) {
                    val layoutManager = (activity.binding as ChatBinding).rvChat.layoutManager
                    (layoutManager as? LinearLayoutManager)
                        ?.scrollToPositionWithOffset(count - 1, -DisplayUtils.screenHeight())
                }
            }
            else -> activity.getAdapter().appendText("", true)
        }
    }
}
