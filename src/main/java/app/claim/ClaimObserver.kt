package app.claim

import app.util.LoadingUtils
import app.util.ToastUtils
import app.imageutil.CommonUtils
import org.greenrobot.eventbus.EventBus
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.event.UpdateWalletEvent
import xyz.valsazo.gptx.model.resp.EarnMissionList
import xyz.valsazo.gptx.model.resp.PlusClaimDaysResp
import xyz.valsazo.gptx.model.resp.TaskRewardResp
import xyz.valsazo.gptx.mvp.cxc.claim.ClaimFreeCXCActivity

/** The screen subscribes to its missions request with this observer under this name. */
typealias ClaimFreeCXCRxConsumer = ClaimObserver

/**
 * Results of the free-CXC screen's requests, by kind: 0 the missions, 1 the Plus claim days, 2 the
 * daily check-in list, 3 today's check-in claimed, 4 a mission's reward claimed. A claim that
 * succeeds toasts the amount, reloads its list and tells the wallet views to refresh.
 */
class ClaimObserver(private val presenter: ClaimFreeCXCPresenter, private val kind: Int) :
    BaseObserver<Any>() {

    private val activity: ClaimFreeCXCActivity
        get() = presenter.view as ClaimFreeCXCActivity

    override fun success(data: Any?) {
        when (kind) {
            0 -> activity.showMissions(data as EarnMissionList?)
            1 -> activity.showPlusClaimDays(data as PlusClaimDaysResp?)
            2 -> activity.showRewardResult(data as TaskRewardResp?)
            3 -> {
                LoadingUtils.hideLoading()
                val resp = data as TaskRewardResp?
                if (resp != null) {
                    ToastUtils.showSuccessToast(activity, activity.getString(R.string.s_claim_success, CommonUtils.formatDecimal(resp.rewardNum.toString())))
                }
                presenter.refresh()
                EventBus.getDefault().post(UpdateWalletEvent())
            }
            else -> {
                LoadingUtils.hideLoading()
                presenter.loadMissions()
                EventBus.getDefault().post(UpdateWalletEvent())
            }
        }
    }

    override fun error(code: Int, msg: String?) {
        LoadingUtils.hideLoading()
        when (kind) {
            // A failed missions request hides the missions, as an empty list does.
            0 -> activity.showMissions(null)
            1, 2 -> Unit
            else -> ToastUtils.showErrorToast(activity, msg)
        }
    }
}
