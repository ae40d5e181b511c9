/*
 * TeamMembersListener handles taps and pull-to-refresh on the team member list of a TeamFragment.
 * Tapping a row's notify button shows loading and builds a notify request for that member's
 * userId. The request is sent on an I/O thread, and the result is delivered on the main thread to
 * ActionObserver with type 2 and the row position. The subscription is dropped when the fragment
 * is destroyed. A refresh reloads the fragment's data.
 */
package app.team.invite

import xyz.valsazo.gptx.http.network.RequestManager
import me.jingbin.library.ByRecyclerView
import android.view.View
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment
import app.util.LoadingUtils
import app.observer.ActionObserver
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.network.RequestUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.req.NotifyTeamMemberReq
import xyz.valsazo.gptx.model.resp.TeamMembersRewardsResp

class TeamMembersListener(val fragment: TeamFragment) : ByRecyclerView.OnItemChildClickListener, OnRefreshListener {

    override fun onItemChildClick(view: View, position: Int) {
        // Only the notify button reacts; clicks on other child views are ignored.
        if (view.id == R.id.tv_notify) {
            LoadingUtils.showLoading(false, true)
            val item = fragment.teamAdapter.getItem(position) as TeamMembersRewardsResp.TeamMembersBean
            // The row must carry a userId; otherwise the !! throws.
            val userId = item.userId!!
            val presenter: TeamPresenter = fragment.presenter as TeamPresenter
            val api = RequestManager.api()
            // An empty body is sent when the request cannot be built
            val body = try {
                val request = NotifyTeamMemberReq()
                request.userId = userId
                RequestUtils.toRequestBody(request)
            } catch (e: Exception) {
                RequestUtils.emptyRequestBody()
            }
            // The row position goes to ActionObserver, so updateNotifyStatus can update that same
            // row.
            api.notifyUser(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((presenter.view as RxFragment).bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(ActionObserver(presenter, position, ActionObserver.TYPE_NOTIFY_MEMBER))
        }
    }

    override fun onRefresh(layout: RefreshLayout) {
        fragment.loadData()
    }
}
