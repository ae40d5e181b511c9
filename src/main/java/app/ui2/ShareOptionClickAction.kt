/*
 * Carries out the choice made in ChatHistoryShareDialog by drawing chat messages into the host
 * screen's capture view. The dialog's shareListener, a ChatMessageTarget, names the host through
 * kind (0 ChatRoomActivity, 1 Text2ImgActivity, otherwise PlotsChatRoomActivity) and the tapped
 * message through position. Variant 0 passes the tapped position to the capture view. Any other
 * variant passes the range of rows visible in the chat list. Either way the dialog closes
 * afterwards, even when no listener is set.
 */
package app.ui2

import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import chat.presenter.ChatMessageTarget
import app.viewbinding.ChatBinding
import app.viewbinding.ChatFragmentBinding
import app.viewbinding.PlotsChatBinding
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity
import xyz.valsazo.gptx.mvp.chat.text2Img.Text2ImgActivity
import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatRoomActivity

class ShareOptionClickAction(
    val dialog: ChatHistoryShareDialog,
    val variant: Int,
) : (LinearLayout) -> Unit {

    override fun invoke(layout: LinearLayout) {
        handleClick(layout)
    }

    fun handleClick(layout: LinearLayout) {
        when (variant) {
            0 -> {
                // Without a listener there is no host to draw into, so only the dismiss at the end
                // runs.
                dialog.shareListener?.let {
                    // The cast expects the ChatMessageTarget built in CopyOrShareMenuAction, whose
                    // kind matches its host.
                    val target = it as ChatMessageTarget
                    when (target.kind) {
                        0 -> {
                            // host must be the screen that kind names, or a ClassCastException is
                            // thrown here.
                            val activity = target.host as ChatRoomActivity
                            // When the screen has no character, nothing is drawn, yet the dialog
                            // still closes.
                            activity.character?.let { character ->
                                (activity.binding as ChatBinding).captureView.showChatsBySender(character, activity.messages, target.position)
                            }
                        }

                        1 -> {
                            // Same as kind 0, but the capture view is reached through
                            // ChatFragmentBinding.
                            val activity = target.host as Text2ImgActivity
                            activity.character?.let { character ->
                                (activity.binding as ChatFragmentBinding).captureView.showChatsBySender(character, activity.messages, target.position)
                            }
                        }

                        else -> {
                            val activity = target.host as PlotsChatRoomActivity
                            // The plots screen shares through its own capture view, which also
                            // shows the plots card.
                            (activity.binding as PlotsChatBinding).captureView.showRelatedMessages(
                                activity.character,
                                activity.plotsCard,
                                activity.messages,
                                target.position,
                            )
                        }
                    }
                }
                // Dismissal runs after the capture call returns, whether or not anything was
                // drawn.
                dialog.dismiss()
            }

            else -> {
                dialog.shareListener?.let {
                    val target = it as ChatMessageTarget
                    when (target.kind) {
                        0 -> {
                            val activity = target.host as ChatRoomActivity
                            // The first and last visible adapter positions bound the share: with
                            // rows 12 through 17 on screen, 12 and 17 are passed as start and end.
                            // Either call returns RecyclerView.NO_POSITION, which is -1, when no
                            // item is laid out, and that value is passed on unchanged.
                            val currentPosition =
                                ((activity.binding as ChatBinding).rvChat.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            val endPosition =
                                ((activity.binding as ChatBinding).rvChat.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                            // The range goes to showChatRange together with the character and
                            // activity.messages, but only when a character is set.
                            activity.character?.let { character ->
                                (activity.binding as ChatBinding).captureView.showChatRange(
                                    character,
                                    activity.messages,
                                    currentPosition,
                                    endPosition,
                                )
                            }
                        }

                        1 -> {
                            val activity = target.host as Text2ImgActivity
                            // Reads the visible range from the Text2ImgActivity list the same way,
                            // through ChatFragmentBinding.
                            val currentPosition =
                                ((activity.binding as ChatFragmentBinding).rvChat.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            val endPosition =
                                ((activity.binding as ChatFragmentBinding).rvChat.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                            activity.character?.let { character ->
                                (activity.binding as ChatFragmentBinding).captureView.showChatRange(
                                    character,
                                    activity.messages,
                                    currentPosition,
                                    endPosition,
                                )
                            }
                        }

                        else -> {
                            val activity = target.host as PlotsChatRoomActivity
                            // The plots screen reads its range the same way and hands it to
                            // showMessageRange with the plots card and the character, without a
                            // null check on the character.
                            val currentPosition =
                                ((activity.binding as PlotsChatBinding).rvChat.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            val endPosition =
                                ((activity.binding as PlotsChatBinding).rvChat.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                            (activity.binding as PlotsChatBinding).captureView.showMessageRange(
                                activity.character,
                                activity.plotsCard,
                                activity.messages,
                                currentPosition,
                                endPosition,
                            )
                        }
                    }
                }
                // Closes the dialog on every path of this variant.
                dialog.dismiss()
            }
        }
    }
}
