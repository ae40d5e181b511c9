/*
 * Handles taps on the Text2ImgActivity chat list. A plain tap opens image messages in the viewer,
 * a long tap on certain text messages shows a ChatPopup, and child-view taps handle the avatar,
 * retry and like/unlike buttons. Each handler reads the ChatBean at the tapped position and works
 * on the activity's shared state: currentMessage, pendingMessage and waitingForJob.
 */
package app.chat.text2img

import android.view.View

import app.chat.ChatBean
import me.jingbin.library.ByRecyclerView
import app.crypto2.AppRouter as ImageViewerRouter
import app.ui2.ChatPopup
import app.util.NetworkUtils

import chat.presenter.ChatPresenter
import chat.presenter.ChatMessageTarget

import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.mvp.chat.text2Img.Text2ImgActivity

class ChatItemListener(
    val activity: Text2ImgActivity
) : ByRecyclerView.OnItemClickListener, ByRecyclerView.OnItemLongClickListener, ByRecyclerView.OnItemChildClickListener {
    override fun onItemClick(view: View, position: Int) {
        // The cast assumes every adapter item is a ChatBean; any other item type throws.
        val message = activity.adapter.getItem(position) as ChatBean
        if (message.msgType == 5 || message.msgType == 4) {
            ImageViewerRouter.openImageViewer(activity, message.imgUrl)
        }
    }

    override fun onItemLongClick(view: View, position: Int) {
        val message = activity.adapter.getItem(position) as ChatBean
        // Only messages with direction 1 and type 1 get the popup; all others ignore the long
        // press.
        if (message.msgDirection == 1 && message.msgType == 1) {
            ChatPopup(activity, 0).apply {
                extra = ChatMessageTarget(activity, position, 1)
            }.showAt(view)
        }
    }

    override fun onItemChildClick(view: View, position: Int) {
        when (view.id) {
            R.id.iv_character_avatar -> {
                // When CharacterProfileActivity reports itself active, this screen just finishes;
                // otherwise the profile for characterId is opened.
                val isActive = CharacterProfileActivity.isActive
                if (isActive) {
                    activity.finish()
                } else {
                    ImageViewerRouter.openCharacterProfile(activity, activity.characterId, 1)
                }
            }

            R.id.btn_retry -> {
                // Without a connection a retry tap does nothing.
                if (NetworkUtils.isNetworkConnected()) {
                    // The current message is reset to type 10010 with empty content and redrawn
                    // before the retry.
                    activity.currentMessage?.apply {
                        animated = 2
                        msgType = 10010
                        content = ""
                    }

                    activity.adapter.notifyItemChanged(position)

                    val current = activity.currentMessage
                    // A null message, or one whose job id is not -1, resumes the job; a null
                    // message falls back to job id 0.
                    if (current == null || current.imgJobId != -1) {
                        activity.waitingForJob = true
                        (activity.presenter as ChatPresenter).fetchAndBind(current?.imgJobId ?: 0)
                    } else {
                        // Otherwise the pending message is resent; only pending type 0 is handled,
                        // so other types do nothing.
                        activity.pendingMessage?.let { pending ->
                            val content = pending.content ?: ""
                            when (pending.msgType) {
                                0 -> activity.sendTextPrompt(content)
                            }
                        }
                    }
                }
            }

            R.id.btn_like -> activity.toggleFeedback(position, true)
            R.id.btn_unlike -> activity.toggleFeedback(position, false)
        }
    }
}
