/*
 * TeamDataObserver delivers the results of the team screen's requests to the TeamFragment held by
 * the presenter, choosing the handling by the type given at construction. Type 1 fills in the
 * member count title, today's rewards and up to five member rows. Type 2 reloads mining data,
 * whether the start call succeeded or failed. Type 0 passes on the referral detail, or null on
 * failure. Any other type reports a referral code submission; the dialog in ViewClickAction uses 3
 * for this.
 */
package app.team.invite

import android.view.View
import app.viewbinding.TeamBinding
import app.imageutil.CommonUtils
import app.media.SpanUtils
import app.util.ResUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.ReferralDetailResp
import xyz.valsazo.gptx.model.resp.TeamMembersRewardsResp

/**
 * The type is fixed for the observer's lifetime and is checked again in both error and success.
 */
class TeamDataObserver(
    val presenter: TeamPresenter,
    val type: Int
) : BaseObserver<Any>() {

    override fun error(code: Int, msg: String) {
        when(type) {
            TYPE_TEAM_MEMBERS -> {
                // A failed member list leaves the screen unchanged
            }
            // A failed start still reloads mining data, exactly as a successful one does, through
            // the fragment's own presenter.
            TYPE_START_MINING -> {
                val view: TeamFragment = presenter.view as TeamFragment
                (view.presenter as TeamPresenter).loadTeamMining(true)
            }
            // A failed referral detail lookup is shown as a null detail.
            TYPE_REFERRAL_DETAIL -> (presenter.view as TeamFragment).showReferralDetail(null)
            else -> (presenter.view as TeamFragment).handleEnterCodeResult(code, false)
        }
    }

    override fun success(value: Any?) {
        when(type) {
            TYPE_TEAM_MEMBERS -> {
                val data = value as TeamMembersRewardsResp?
                val fragment: TeamFragment = presenter.view as TeamFragment
                // A null body returns early, so the previous title, rewards and list stay as they
                // were.
                if (data == null) {
                    return
                }
                // The total is used both as the title's format argument and as the text given the
                // white colour.
                val totalCount = data.total.toString()
                (fragment.binding as TeamBinding).tvMembersTitle.setText(SpanUtils.applyColors(
                            fragment.getString(R.string.s_team_members_title, totalCount),
                            totalCount to ResUtils.getColor(fragment, R.color.white)))
                // todayTotalRewards may be null, in which case null reaches formatDecimal. The
                // result is shown with a leading plus sign.
                val rewards = CommonUtils.formatDecimal(data.todayTotalRewards?.toPlainString())
                (fragment.binding as TeamBinding).tvTodayRewards.text = "+$rewards"
                val rewardsList = data.items
                // A null or empty list turns on the list's state view and leaves the existing rows
                // untouched.
                if (!rewardsList.isNullOrEmpty()) {
                    (fragment.binding as TeamBinding).membersList.setStateViewEnabled(false)
                    // At most five rows are shown here. With 8 members, items 0 to 4 are set and
                    // the see-all layout appears. With 5 or fewer, all rows are set and the layout
                    // is hidden.
                    if (rewardsList.size > 5) {
                        fragment.teamAdapter.setData(rewardsList.subList(0, 5))
                        (fragment.binding as TeamBinding).layoutSeeAll.visibility = View.VISIBLE
                    } else {
                        fragment.teamAdapter.setData(rewardsList)
                        (fragment.binding as TeamBinding).layoutSeeAll.visibility = View.GONE
                    }
                } else {
                    (fragment.binding as TeamBinding).membersList.setStateViewEnabled(true)
                }
            }
            TYPE_START_MINING -> {
                val view: TeamFragment = presenter.view as TeamFragment
                (view.presenter as TeamPresenter).loadTeamMining(true)
            }
            TYPE_REFERRAL_DETAIL -> (presenter.view as TeamFragment).showReferralDetail(value as ReferralDetailResp?)
            else -> (presenter.view as TeamFragment).handleEnterCodeResult(0, true)
        }
    }

    /**
     * Code submissions use type 3, which has no constant here, and so fall to the else branches.
     */
    companion object {
        const val TYPE_REFERRAL_DETAIL: Int = 0
        const val TYPE_TEAM_MEMBERS: Int = 1
        const val TYPE_START_MINING: Int = 2
    }
}
