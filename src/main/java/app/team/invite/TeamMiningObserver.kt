/*
 * Passes the outcome of a mining-detail request to the TeamFragment's showTeamMiningDetail. It
 * sends either the failure message or the possibly null response, plus the loadMore flag given at
 * construction.
 */
package app.team.invite

import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.TeamMiningDetailResp

class TeamMiningObserver(val presenter: TeamPresenter, val loadMore: Boolean) : BaseObserver<Any>() {

    override fun error(code: Int, msg: String) {
        (presenter.view as TeamFragment).showTeamMiningDetail(false, msg, null, loadMore)
    }

    override fun success(value: Any?) {
        val data = value as TeamMiningDetailResp?
        (presenter.view as TeamFragment).showTeamMiningDetail(true, "", data, loadMore)
    }
}
