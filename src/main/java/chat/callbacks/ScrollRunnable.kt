/*
 * Runs one of four posted actions on the plots chat room, picked by operation. Operation 0 appends
 * empty text to the adapter, 1 smooth-scrolls to the item count, 2 jumps to the last item, and any
 * other value loads the character state.
 */
package chat.callbacks

import app.util.DisplayUtils
import app.viewbinding.PlotsChatBinding
import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatRoomActivity

/**
 * 辅助 Activity 处理滚动或刷新逻辑的 Runnable
 */
internal class ScrollRunnable(
    private val mActivity: PlotsChatRoomActivity,
    private val mOperation: Int
) : Runnable {
    override fun run() {
        when (mOperation) {
            0 -> mActivity.adapter.appendText("", true)
            1 -> (mActivity.binding as PlotsChatBinding).recyclerView.smoothScrollToPosition(
                mActivity.adapter.getItemCount()
            )
            2 -> {
                // The guard avoids position -1 on an empty list. The negative screen-height offset
                // moves the last item well above the top, so the list settles at its end.
                if (mActivity.adapter.getItemCount() > 0) {
                    mActivity.layoutManager
                        .scrollToPositionWithOffset(
                            mActivity.adapter.getItemCount() - 1,
                            -DisplayUtils.screenHeight()
                        )
                }
            }
            else -> {
                mActivity.loadCharacterState()
            }
        }
    }
}
