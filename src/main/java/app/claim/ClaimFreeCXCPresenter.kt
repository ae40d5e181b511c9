package app.claim

import app.base.BaseActivity
import app.base.BasePresenter
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import xyz.valsazo.gptx.http.network.common.BaseResponse

/**
 * Loads the three parts of the free-CXC screen: the Plus claim days, the daily check-in list and
 * the missions. Each result goes to ClaimObserver with the kind that names its part, and is
 * dropped once the screen is destroyed.
 */
class ClaimFreeCXCPresenter(view: ClaimFreeCXCView) : BasePresenter<ClaimFreeCXCView>(view) {

    /** The Plus members' claim days of this week (kind 1). */
    fun start() {
        load(RequestManager.api().getRewardDetail(), 1)
    }

    /** The daily check-in list (kind 2). */
    fun refresh() {
        load(RequestManager.api().getMissionReward(), 2)
    }

    /** The missions (kind 0). */
    fun loadMissions() {
        load(RequestManager.api().getEarnMissions(), 0)
    }

    private fun <T> load(request: Observable<BaseResponse<T>>, kind: Int) {
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(ClaimObserver(this, kind))
    }
}
