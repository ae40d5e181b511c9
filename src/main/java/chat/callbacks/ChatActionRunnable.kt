/*
 * Runs one deferred chat action on the plots chat room: kind 0 opens the subscription screen with
 * both arguments, and any other kind finishes the reply with them and false.
 */
package chat.callbacks

import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatRoomActivity
import app.crypto2.AppRouter

/**
 * 聊天动作 Runnable
 */
internal class ChatActionRunnable(
    private val mTarget: PlotsChatRoomActivity,
    private val mArg1: String,
    private val mArg2: String,
    private val mKind: Int
) : Runnable {
    override fun run() {
        when(mKind) {
                // kind 0
                0 -> AppRouter.openSubscribePlus(mTarget, mArg1, mArg2)
                else -> mTarget.finishReply(mArg1, mArg2, false)
        }
    }
}
