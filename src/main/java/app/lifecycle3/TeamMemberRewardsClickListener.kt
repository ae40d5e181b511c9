/*
 * Handles paging and notify clicks for the team member rewards list. Load-more asks the activity's
 * presenter to load the activity's current page index. A click on tv_notify shows a loading
 * indicator and builds a notify request for that row's member. The request runs on the IO
 * scheduler, delivers results on the main thread and stays bound to the activity lifecycle until
 * DESTROY.
 */
package app.lifecycle3

import xyz.valsazo.gptx.http.network.RequestManager
import android.view.View
import app.base.BaseActivity
import me.jingbin.library.ByRecyclerView
import okhttp3.RequestBody
import app.observer.ActionObserver
import app.network.RequestUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.util.LoadingUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.req.NotifyTeamMemberReq
import xyz.valsazo.gptx.model.resp.TeamMembersRewardsResp
import xyz.valsazo.gptx.mvp.team.members.TeamMemberRewardsActivity

class TeamMemberRewardsClickListener(val activity: TeamMemberRewardsActivity) :
    ByRecyclerView.OnLoadMoreListener, ByRecyclerView.OnItemChildClickListener {
    override fun onLoadMore() {
        (activity.presenter as ItemLoaderPresenter).loadItem(activity.pageIndex)
    }

    /**
     * Only clicks on tv_notify are handled; clicks on other child views do nothing.
     */
    override fun onItemChildClick(view: View, position: Int) {
        if (view.id == R.id.tv_notify) {
            LoadingUtils.showLoading(false, true)
            val resp =
                activity.adapter.getItem(position) as TeamMembersRewardsResp.TeamMembersBean
            val userId = resp.userId
            val presenter = activity.presenter as ItemLoaderPresenter
            // A null userId throws NullPointerException here.
            val notifyUserId = userId!!
            // Sends the notify request for this member
            val api = RequestManager.api()
            // If building the JSON body throws, an empty request body is sent instead.
            val body: RequestBody = try {
                val req = NotifyTeamMemberReq()
                req.userId = notifyUserId
                RequestUtils.toRequestBody(req)
            } catch (e: Exception) {
                RequestUtils.emptyRequestBody()
            }
            val request = api.notifyUser(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // The presenter's view must be a BaseActivity. The subscription is disposed on that
            // activity's DESTROY event, and the ActionObserver receives the presenter and the row
            // position.
            val rxActivity: RxAppCompatActivity = presenter.view as BaseActivity
            request.compose(rxActivity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(ActionObserver(presenter, position, 4))
        }
    }
}
