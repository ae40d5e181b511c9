package observer

import androidx.fragment.app.FragmentActivity
import app.lifecycle2.ActivityTracker
import app.ui2.DailyCheckinDialog
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.TaskRewardResp

/**
 * Result of the request for the next startup popup, made once the earned-yesterday step is over.
 * Kind 1: the daily check-in reward; while today is not checked in (status 0) the check-in dialog
 * opens on the screen in front. A failure, or an already checked-in day, ends the chain quietly.
 */
class PopupObserver(private val kind: Int) : BaseObserver<TaskRewardResp?>() {

    override fun success(data: TaskRewardResp?) {
        if (kind != 1 || data == null || data.status != TaskRewardResp.STATUS_UNCHECKIN) return
        val activity = ActivityTracker.currentActivity?.get() as? FragmentActivity ?: return
        if (activity.isFinishing) return
        // The update check's end may already have opened it.
        if (DailyCheckinDialog.isShowing(activity)) return
        val dialog = DailyCheckinDialog()
        dialog.rewardResp = data
        dialog.show(activity)
    }

    override fun error(code: Int, errorMsg: String?) {
        // The popups are optional; a failed request shows nothing.
    }
}
