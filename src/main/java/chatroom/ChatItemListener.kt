package chatroom

import android.view.View
import app.crypto2.AppRouter
import app.ui2.ChatPopup
import app.util.NetworkUtils
import chat.presenter.ChatMessageTarget
import chat.presenter.ChatPresenter
import me.jingbin.library.ByRecyclerView
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity

/**
 * Taps in the chat room's list. Images open in the viewer; a hidden image (imgHidden 1) is
 * unlocked first. The avatar opens the character's profile, the answer's buttons like, dislike
 * and voice it, a failed answer's retry asks for it again, and a long press on a text answer
 * opens its menu.
 */
class ChatItemListener(val activity: ChatRoomActivity) : ByRecyclerView.OnItemClickListener,
    ByRecyclerView.OnItemLongClickListener, ByRecyclerView.OnItemChildClickListener {

    override fun onItemClick(view: View, position: Int) {
        openImage(position)
    }

    /** A long-pressed text answer offers its copy and share actions (ChatPopup's message menu). */
    override fun onItemLongClick(view: View, position: Int) {
        val message = activity.getAdapter().getItem(position)
        if (message.msgDirection == 1 && message.msgType == 1) {
            ChatPopup(activity, 0).apply {
                extra = ChatMessageTarget(activity, position, 0)
            }.showAt(view)
        }
    }

    override fun onItemChildClick(view: View, position: Int) {
        when (view.id) {
            R.id.iv_character_avatar -> {
                // Coming from the profile, going back is enough.
                if (CharacterProfileActivity.isActive) {
                    activity.finish()
                } else {
                    AppRouter.openCharacterProfile(activity, activity.characterId, 1)
                }
            }
            R.id.btn_like -> activity.toggleFeedback(position, true)
            R.id.btn_unlike -> activity.toggleFeedback(position, false)
            R.id.btn_speech -> activity.toggleVoicePlay(position)
            R.id.iv_image -> openImage(position)
            R.id.btn_retry -> {
                // Without a network, retry does nothing, and the answer stays as it was.
                if (!NetworkUtils.isNetworkConnected()) return
                // The answer is reset to the loading row and redrawn before the turn is asked again.
                activity.currentAnswer?.apply {
                    animated = 2
                    msgType = 10010
                    content = ""
                }
                activity.getAdapter().notifyItemChanged(position)
                val userMessage = activity.lastUserMessage
                // Text and voice messages are asked again with their text; other types only get the reset.
                when (userMessage?.msgType) {
                    0, 3 -> activity.requestAnswer(1, userMessage.content)
                }
            }
        }
    }

    private fun openImage(position: Int) {
        val message = activity.getAdapter().getItem(position) as? app.chat.ChatBean ?: return
        if (message.msgType != 4 && message.msgType != 6) return
        if (message.imgHidden == 1) {
            (activity.presenter as ChatPresenter).unlockImage(message.uuid, message.imgId)
        } else {
            AppRouter.openImageViewer(activity, message.imgUrl)
        }
    }
}
