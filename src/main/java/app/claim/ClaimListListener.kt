/*
 * Handles pull-to-refresh and item taps on the free-CXC claim screen's reward list. A refresh
 * reloads data through the activity. A tap may claim the tapped reward: the request runs on the IO
 * thread, and its result comes back on the main thread to ClaimObserver with code 3. The
 * subscription is dropped once the activity is destroyed.
 */
package app.claim

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import android.view.View
import app.base.BaseActivity
import app.util.ClickUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.trello.rxlifecycle2.android.ActivityEvent
import me.jingbin.library.ByRecyclerView
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.util.LoadingUtils
import app.ui2.DailyCheckinAdapter as RewardAdapter
import xyz.valsazo.gptx.model.resp.TaskRewardResp
import xyz.valsazo.gptx.mvp.cxc.claim.ClaimFreeCXCActivity

class ClaimListListener(val activity: ClaimFreeCXCActivity) :
    ByRecyclerView.OnItemClickListener,
    OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.refreshData()
    }

    override fun onItemClick(view: View?, pos: Int) {
        // Returns early on a tap that ClickUtils.isFastClick flags, using an 800 ms window.
        if (ClickUtils.isFastClick(-1, 800L)) {
            return
        }
        val adapter = activity.rewardAdapterLazy.value as RewardAdapter
        // pos indexes the adapter's data list directly, so it must lie within that list's bounds.
        val itemBean = adapter.data[pos] as TaskRewardResp.RewardBean
        // Only an item for today with status 0 sends a request; a tap on any other item does
        // nothing.
        if (itemBean.isToday && itemBean.status == 0) {
            LoadingUtils.showLoading(true, true)
            val presenter = activity.presenter as ClaimFreeCXCPresenter
            RequestManager.api().claimMissionReward()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((presenter.view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(ClaimObserver(presenter, 3))
        }
    }
}
