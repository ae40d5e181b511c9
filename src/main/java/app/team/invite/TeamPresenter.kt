package app.team.invite

import app.base.BaseFragment
import app.base.BasePresenter
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager

/**
 * Loads the team tab's mining state and referral block. Requests run on the IO scheduler, report
 * on the main thread and end with the fragment (DESTROY), so no late reply reaches a dead view.
 */
class TeamPresenter(view: TeamView) : BasePresenter<TeamView>(view) {

    /** [showToast] makes a successful reload show the "countdown refreshed" toast. */
    fun loadTeamMining(showToast: Boolean) {
        RequestManager.api().getTeamMining()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((view as BaseFragment<*, *>).bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(TeamMiningObserver(this, showToast))
    }

    fun loadReferral() {
        RequestManager.api().getReferralDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((view as BaseFragment<*, *>).bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(TeamDataObserver(this, TeamDataObserver.TYPE_REFERRAL_DETAIL))
    }
}
