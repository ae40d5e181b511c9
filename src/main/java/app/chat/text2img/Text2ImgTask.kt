/*
 * Runnable that performs one list action on Text2ImgActivity, chosen by mode.
 */
package app.chat.text2img

import androidx.recyclerview.widget.LinearLayoutManager

import app.util.DisplayUtils
import app.viewbinding.ChatFragmentBinding
import xyz.valsazo.gptx.mvp.chat.text2Img.Text2ImgActivity

class Text2ImgTask(
    private val activity: Text2ImgActivity,
    private val mode: Int,
) : Runnable {
    override fun run() {
        val binding = activity.binding as ChatFragmentBinding
        when (mode) {
            // Mode 0 smoothly scrolls toward the end, using itemCount as the target.
            0 -> binding.messageList.smoothScrollToPosition(activity.adapter.itemCount)
            // Mode 1 appends an empty string to the adapter with the flag set to true.
            1 -> activity.adapter.appendText("", true)
            else -> {
                val count = activity.adapter.itemCount
                // Other modes jump to the last item with a negative screen-height offset; the
                // check avoids position -1 when the list is empty.
                if (count > 0) {
                    (activity.layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(count - 1, -DisplayUtils.screenHeight())
                }
            }
        }
    }
}
