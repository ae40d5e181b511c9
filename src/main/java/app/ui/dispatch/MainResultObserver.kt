/*
 * Handles a network result for MainPresenter. Mode 0 feeds the earned-yesterday dialog, and any
 * other mode feeds the daily check-in dialog. Both paths cast presenter.view to MainActivity.
 */
package app.ui.dispatch

import app.ui2.DailyCheckinDialog
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.EarnedYesterdayResp
import xyz.valsazo.gptx.model.resp.TaskRewardResp
import xyz.valsazo.gptx.mvp.main.MainActivity

class MainResultObserver(val presenter: MainPresenter, val mode: Int) : BaseObserver<Any?>() {

    override fun success(data: Any?) {
        when (mode) {
            0 -> {
                val earnedYesterdayResp = data as EarnedYesterdayResp?
                val mainActivity = presenter.view as MainActivity
                mainActivity.showEarnedYesterdayDialog(true, earnedYesterdayResp)
            }

            else -> {
                val taskRewardResp = data as TaskRewardResp?
                val mainActivity = presenter.view as MainActivity
                // A null response is dropped. The dialog opens only when none is already showing
                // and the status is 0, so repeated results do not stack dialogs.
                taskRewardResp?.let {
                    if (DailyCheckinDialog.isShowing(mainActivity)) return@let
                    if (it.status == 0) {
                        val dailyCheckinDialog = DailyCheckinDialog()
                        dailyCheckinDialog.rewardResp = it
                        dailyCheckinDialog.show(mainActivity)
                    }
                }
            }
        }
    }

    public override fun error(code: Int, msg: String) {
        when (mode) {
            0 -> {
                // On failure the dialog method is still called, with false and no data, so the
                // activity learns that the request failed.
                val mainActivity: MainActivity = presenter.view as MainActivity
                mainActivity.showEarnedYesterdayDialog(false, null)
            }

            else -> {
                // A failed task reward request is ignored
            }
        }
    }
}
