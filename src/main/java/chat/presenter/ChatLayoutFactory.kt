/*
 * Builds, for a ChatRoomActivity, either a ChatMessageAdapter over its messages (kind 0) or a
 * LinearLayoutManager (any other kind). The caller must cast the Any result to the type it asked
 * for.
 */
package chat.presenter

import androidx.recyclerview.widget.LinearLayoutManager
import chat.ui.ChatMessageAdapter
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity

class ChatLayoutFactory(
    private val activity: ChatRoomActivity,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> ChatMessageAdapter(activity.messages)
        else -> LinearLayoutManager(activity)
    }
}
