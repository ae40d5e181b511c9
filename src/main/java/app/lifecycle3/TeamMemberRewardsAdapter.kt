/*
 * Inflates and fills one team-member reward row in a list. onCreateViewHolder inflates the layout,
 * checks that each required child view exists and wraps them in an ItemTeamMemberRewardsBinding.
 * handle then fills the row from the member bean: avatar, names, verification badge, today's
 * points, the state of the notify button and a last-active label. The notify button is registered
 * for child clicks, which the click listener handles.
 */
package app.lifecycle3

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.imageutil.CommonUtils
import app.util.ResUtils
import app.ui.binding.ElementBinding
import app.ui.binding.ElementHandler
import app.util.ViewUtils
import app.viewbinding.ItemTeamMemberRewardsBinding
import androidx.viewbinding.ViewBindings
import java.util.Calendar
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.TeamMembersRewardsResp
import xyz.valsazo.gptx.widgets.ThirdVerifiedContainer

class TeamMemberRewardsAdapter : ElementHandler<TeamMembersRewardsResp.TeamMembersBean, ViewBinding>() {

    override fun handle(holder: ElementBinding, data: TeamMembersRewardsResp.TeamMembersBean, rawBinding: ViewBinding) {
        val ele = data as TeamMembersRewardsResp.TeamMembersBean
        val binding = rawBinding as ItemTeamMemberRewardsBinding
        // Registers tv_notify for child clicks; TeamMemberRewardsClickListener.onItemChildClick
        // acts only on this id.
        holder.addOnClickListener(R.id.tv_notify)
        binding.run {
            CommonUtils.loadUrl(ivAvatar, ele.profileImgUrl)
            tvName.setText(ele.userName)
            tvVerifiedName.setText(CommonUtils.addAtPrefix(ele.twitterUserName))
            lnVerifiedContainer.bindVerified(ele.auth)
            // A null reward amount passes an empty string to formatDecimal, and the text always
            // begins with a plus sign.
            tvTotalPoints.setText("+" + (CommonUtils.formatDecimal(ele.todayRewardsCxt?.toPlainString() ?: "")))
            val todayRewardsCxt = ele.todayRewardsCxt
            // A nonzero amount earned today hides the notify button; a zero or null amount shows
            // it.
            if (todayRewardsCxt != null && todayRewardsCxt.signum() != 0) {
                ViewUtils.gone(tvNotify)
            } else {
                ViewUtils.visible(tvNotify)
                // When hasNotify equals 1, the button is drawn grey and disabled so it cannot be
                // clicked; any other value enables it with the highlight text colour.
                if (ele.hasNotify == 1) {
                    tvNotify.run {
                        backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(this@TeamMemberRewardsAdapter, R.color.color_3D3D3D))
                        setTextColor(ResUtils.getColor(this@TeamMemberRewardsAdapter, R.color.color_3D3D3D))
                        isEnabled = false
                    }
                } else {
                    tvNotify.run {
                        backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(this@TeamMemberRewardsAdapter, R.color.color_545456))
                        setTextColor(ResUtils.getColor(this@TeamMemberRewardsAdapter, R.color.color_39F881))
                        isEnabled = true
                    }
                }
            }
            var showLstActiveTimeStr = ""
            val lastActiveTimeStamp = ele.lastActiveTimeStamp
            if (lastActiveTimeStamp > 0) {
                val cal = Calendar.getInstance()
                cal.timeInMillis = lastActiveTimeStamp
                val nowCal = Calendar.getInstance()
                val nowTimeStamp = nowCal.timeInMillis
                val totalDiffStamp = nowTimeStamp - cal.timeInMillis
                // Elapsed time is cut to whole hours and then whole days by integer division; for
                // example, 200 hours gives 8 days, which selects the 7d label.
                val diffHoursTimes = totalDiffStamp / (1000 * 60 * 60L)
                val diffDays = diffHoursTimes / 24
                // The checks run from longest to shortest, so only the largest matching threshold
                // applies: 30 or more days, 7 to 29 days, or 24 to 167 hours. Under 24 hours, a
                // future timestamp, or a timestamp of zero or less leaves the string empty.
                if (diffDays >= 30) {
                    //30d前最后活跃
                    showLstActiveTimeStr = ResUtils.getString(this@TeamMemberRewardsAdapter, R.string.s_last_login_30d)
                } else if (diffDays >= 7) {
                    //7d前最后活跃
                    showLstActiveTimeStr = ResUtils.getString(this@TeamMemberRewardsAdapter, R.string.s_last_login_7d)
                } else if (diffHoursTimes >= 24) {
                    //24h前最后活跃
                    showLstActiveTimeStr = ResUtils.getString(this@TeamMemberRewardsAdapter, R.string.s_last_login_24h)
                }
            }
            // An empty label hides the last-login view instead of showing blank text.
            if (showLstActiveTimeStr.isBlank()) {
                ViewUtils.gone(tvLastLoginTime)
            } else {
                ViewUtils.visible(tvLastLoginTime)
                tvLastLoginTime.text = showLstActiveTimeStr
            }
        }
    }

    /**
     * Returns an ElementBinding over a freshly inflated row, or throws if any required child view
     * is absent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_team_member_rewards, parent, false)
        // Id of the first required child view that is missing
        var missingId = R.id.iv_avatar
        val ivAvatar = ViewBindings.findChildViewById(view, R.id.iv_avatar) as ImageFilterView?
        if (ivAvatar != null) {
            // missingId is advanced before each lookup so that a failed lookup leaves it naming
            // that view; for example, a missing tv_name makes the exception report tv_name's
            // resource name.
            missingId = R.id.iv_points_logo
            // iv_points_logo and iv_sdid must exist in the layout but are not kept in the binding.
            if ((ViewBindings.findChildViewById(view, R.id.iv_points_logo) as ImageView?) != null) {
                missingId = R.id.iv_sdid
                if ((ViewBindings.findChildViewById(view, R.id.iv_sdid) as ImageView?) != null) {
                    missingId = R.id.ln_verified_container
                    val lnVerifiedContainer =
                        ViewBindings.findChildViewById(view, R.id.ln_verified_container) as ThirdVerifiedContainer?
                    if (lnVerifiedContainer != null) {
                        missingId = R.id.tv_last_login_time
                        val tvLastLoginTime = ViewBindings.findChildViewById(view, R.id.tv_last_login_time) as TextView?
                        if (tvLastLoginTime != null) {
                            missingId = R.id.tv_name
                            val tvName = ViewBindings.findChildViewById(view, R.id.tv_name) as TextView?
                            if (tvName != null) {
                                missingId = R.id.tv_notify
                                val tvNotify = ViewBindings.findChildViewById(view, R.id.tv_notify) as TextView?
                                if (tvNotify != null) {
                                    missingId = R.id.tv_total_points
                                    val tvTotalPoints =
                                        ViewBindings.findChildViewById(view, R.id.tv_total_points) as AppCompatTextView?
                                    if (tvTotalPoints != null) {
                                        missingId = R.id.tv_verified_name
                                        val tvVerifiedName =
                                            ViewBindings.findChildViewById(view, R.id.tv_verified_name) as TextView?
                                        if (tvVerifiedName != null) {
                                            // The root view is cast to ConstraintLayout, so the
                                            // layout's root must be one.
                                            val binding = ItemTeamMemberRewardsBinding(
                                                view as ConstraintLayout, ivAvatar, lnVerifiedContainer,
                                                tvLastLoginTime, tvName, tvNotify, tvTotalPoints, tvVerifiedName
                                            )
                                            return ElementBinding(this, binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into its full
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
