/*
 * Runs a chat popup's menu choice on the message the popup was opened for. Variant 0 copies that
 * message's text to the clipboard and shows a toast, and any other variant opens
 * ChatHistoryShareDialog. Both first close the menu and then read the popup's target, a
 * ChatMessageTarget. Its kind picks the host screen: 0 is ChatRoomActivity, 1 is Text2ImgActivity
 * and any other value is PlotsChatRoomActivity. Its position indexes that screen's adapter. When
 * the target is null, the action ends after the menu closes.
 */
package app.ui2

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.LinearLayout
import app.chat.ChatBean
import app.lifecycle2.ActivityTracker
import chat.presenter.ChatMessageTarget
import chat.presenter.ChatMessageTarget as MessageActionListener
import app.ui2.ChatPopup
import app.util.ToastUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity
import xyz.valsazo.gptx.mvp.chat.text2Img.Text2ImgActivity
import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatRoomActivity

class CopyOrShareMenuAction(
    val viewModel: ChatPopup,
    val variant: Int,
) : (LinearLayout) -> Unit {

    override fun invoke(layout: LinearLayout) {
        handleMenuAction(layout)
    }

    fun handleMenuAction(layout: LinearLayout) {
        when (variant) {
            0 -> {
                viewModel.dismissMenu()
                (viewModel.target as MessageActionListener?)?.let {
                    // The popup's target must be a ChatMessageTarget for the kind and position
                    // checks below.
                    val target = it as ChatMessageTarget
                    when (target.kind) {
                        0 -> {
                            // host must be the screen that kind names, or this cast throws
                            // ClassCastException.
                            val activity = target.host as ChatRoomActivity
                            // The adapter item at position must be a ChatBean, and its content
                            // becomes the plain-text clip.
                            val text = (activity.getAdapter().getItem(target.position) as ChatBean).content
                            (ActivityTracker.currentActivity?.get()?.getSystemService("clipboard") as ClipboardManager)
                                .setPrimaryClip(ClipData.newPlainText("text/plain", text))
                            // The clipboard service comes from the activity ActivityTracker
                            // reports as current, while the toast uses the host activity.
                            ToastUtils.showToast(activity, activity.getString(R.string.s_copy_success))
                        }

                        1 -> {
                            // Same copy steps as kind 0, reading the Text2ImgActivity adapter.
                            val activity = target.host as Text2ImgActivity
                            val text = (activity.getAdapter().getItem(target.position) as ChatBean).content
                            (ActivityTracker.currentActivity?.get()?.getSystemService("clipboard") as ClipboardManager)
                                .setPrimaryClip(ClipData.newPlainText("text/plain", text))
                            ToastUtils.showToast(activity, activity.getString(R.string.s_copy_success))
                        }

                        else -> {
                            // Same copy steps, reading the PlotsChatRoomActivity adapter.
                            val activity = target.host as PlotsChatRoomActivity
                            val text = (activity.getAdapter().getItem(target.position) as ChatBean).content
                            (ActivityTracker.currentActivity?.get()?.getSystemService("clipboard") as ClipboardManager)
                                .setPrimaryClip(ClipData.newPlainText("text/plain", text))
                            ToastUtils.showToast(activity, activity.getString(R.string.s_copy_success))
                        }

                    }

                }
            }

            else -> {
                viewModel.dismissMenu()
                (viewModel.target as MessageActionListener?)?.let {
                    val target = it as ChatMessageTarget
                    when (target.kind) {
                        0 -> {
                            val activity = target.host as ChatRoomActivity
                            ChatHistoryShareDialog().also {
                                // The share dialog gets a new ChatMessageTarget for the same host
                                // and position, with 0 as the last argument, the kind value
                                // ShareOptionClickAction casts back to ChatRoomActivity. The
                                // listener is set inside also, before showDialog, because the
                                // dialog's setupViews dismisses when no listener is present.
                                it.shareListener = ChatMessageTarget(activity, target.position, 0)
                            }.showDialog(activity)
                        }

                        1 -> {
                            val activity = target.host as Text2ImgActivity
                            ChatHistoryShareDialog().also {
                                // Passes 1 here so the share action later treats host as
                                // Text2ImgActivity.
                                it.shareListener = ChatMessageTarget(activity, target.position, 1)
                            }.showDialog(activity)
                        }

                        else -> {
                            val activity = target.host as PlotsChatRoomActivity
                            ChatHistoryShareDialog().also {
                                // Passes 2, which falls to the share action's else branch for
                                // PlotsChatRoomActivity.
                                it.shareListener = ChatMessageTarget(activity, target.position, 2)
                            }.showDialog(activity)
                        }

                    }

                }
            }
        }
    }
}
