package app.ui3

import app.task.TaskRunnable
import app.util.MainExecutor
import xyz.valsazo.gptx.widgets.AutoLoopPlusGalleryView
import java.util.TimerTask

/**
 * A countdown tick for a java.util.Timer. The timer runs it on its own thread, so each tick is
 * handed to the main thread, where the screen's TaskRunnable branch updates the views:
 * 1 VerifyEmailActivity (resend-code countdown), 2 NftMarketActivity (mint countdown),
 * 3 EmailLoginActivity (resend-code countdown), 4 AutoLoopPlusGalleryView (one auto-loop step).
 */
class ActivityTask(val target: Any, val kind: Int) : TimerTask() {

    override fun run() {
        when (kind) {
            1 -> MainExecutor.post(TaskRunnable(target, 12))
            2 -> MainExecutor.post(TaskRunnable(target, 25))
            3 -> MainExecutor.post(TaskRunnable(target, 27))
            else -> MainExecutor.post { (target as AutoLoopPlusGalleryView).showNextItem() }
        }
    }
}
