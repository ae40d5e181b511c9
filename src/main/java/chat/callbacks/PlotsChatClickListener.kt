/*
 * Handles taps on the plots chat list, reading each row's ChatBean from the activity's adapter by
 * position. A tap on an image message (msgType 6) opens the image viewer. A long press on an
 * incoming text message (direction 1, type 1) shows a popup whose listener acts on that position.
 * Child buttons retry the reply, send like or unlike feedback, or toggle audio playback for the
 * row.
 */
package chat.callbacks

import android.view.View
import app.chat.ChatBean
import app.crypto2.AppRouter
import app.ui2.ChatPopup
import chat.presenter.ChatMessageTarget
import me.jingbin.library.ByRecyclerView
import app.util.NetworkUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatRoomActivity

/**
 * 列表点击与事件监听器 
 */
class PlotsChatClickListener(private val mActivity: PlotsChatRoomActivity) :
    ByRecyclerView.OnItemClickListener,
    ByRecyclerView.OnItemLongClickListener,
    ByRecyclerView.OnItemChildClickListener
{
    override fun onItemClick(v: View, position: Int) {
        val message = mActivity.adapter
            .getItem(position) as ChatBean

        if (message.msgType == 6) {
            AppRouter.openImageViewer(mActivity, message.imgUrl)
        }
    }

    override fun onItemLongClick(view: View?, position: Int) {
        val message = mActivity.adapter
            .getItem(position) as ChatBean
        if (message.msgDirection == 1 
            && message.msgType == 1
        ) {
            val popup = ChatPopup(mActivity, 0)
            popup.listener = ChatMessageTarget(mActivity, position, 2)
            popup.showAt(view!!)
        }
    }

    override fun onItemChildClick(v: View, position: Int) {
        val id = v.id
        if (id == R.id.btn_retry) {
            // Retry does nothing while offline, so the reply row keeps its current state.
            if (!NetworkUtils.isNetworkConnected()) {
                return
            }
            // The reply row is reset to the waiting type 10010 with empty content and redrawn
            // before the request goes out again.
            val replyMessage = mActivity.replyMessage
            replyMessage?.animated = 2
            replyMessage?.msgType = 10010
            replyMessage?.content = ""

            mActivity.adapter.notifyItemChanged(position)

            val userMessage = mActivity.userMessage
            val content = userMessage?.content ?: ""
            val type = userMessage?.msgType

            // Only user messages of type 0 or 3 are sent again, both as their text with mode 1.
            // Other types, and a null user message, send nothing even though the reply row was
            // already reset.
            when (type) {
                0 -> {
                    mActivity.requestChatReply(1, content)
                }
                3 -> {
                    mActivity.requestChatReply(1, content)
                }
            }
        } else if (id == R.id.btn_like) {
            mActivity.toggleFeedback(position, true)
        } else if (id == R.id.btn_unlike) {
            mActivity.toggleFeedback(position, false)
        } else if (id == R.id.btn_speech) {
            mActivity.togglePlayAudio(position)
        }
    }
}
