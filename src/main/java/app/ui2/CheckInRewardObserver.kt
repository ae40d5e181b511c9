/*
 * Handles the check-in reward response for DailyCheckinDialog: success hands the response to
 * handleReward, while error only hides the loading indicator. Variant 0 fills the reward grid,
 * shows the reward count, refetches the wallet after a delay and posts UpdateDailyCheckInEvent.
 * Other variants only hide loading and fill the grid.
 */
package app.ui2

import org.greenrobot.eventbus.EventBus
import android.os.Handler
import app.util.MainExecutor
import chat.callbacks.GlobalEventObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import app.util.LoadingUtils
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.event.UpdateDailyCheckInEvent
import xyz.valsazo.gptx.model.resp.TaskRewardResp

class CheckInRewardObserver(val observer: DailyCheckinDialog, val variant: Int) : BaseObserver<TaskRewardResp?>() {

    fun handleReward(req: TaskRewardResp?) {
        when (variant) {
            0 -> {
                LoadingUtils.hideLoading()
                // A null response skips the grid and count updates, but in variant 0 the wallet
                // refetch and the event below still run.
                if (req != null) {
                    req.handleRewardList()
                    observer.mCheckInAdapter.setData(req.reward)
                    observer.binding.rewardsView.showRewardNum(req.rewardNum, true)
                }
                // 300 ms later the wallet is fetched again, so the balance shows the check-in reward.
                MainExecutor.handler.postDelayed({ RequestManager.api().getWalletDetail().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(GlobalEventObserver(10)) }, 300L)
                EventBus.getDefault().post(UpdateDailyCheckInEvent())
            }

            else -> {
                LoadingUtils.hideLoading()
                // A null response here only hides the loading indicator.
                DailyCheckinDialog.INITIAL_VALUE
                if (req != null) {
                    req.handleRewardList()
                    observer.mCheckInAdapter.setData(req.reward)
                }
            }
        }
    }

    override fun error(code: Int, msg: String) {
        LoadingUtils.hideLoading()
    }

    override fun success(resp: TaskRewardResp?) {
        handleReward(resp)
    }
}
