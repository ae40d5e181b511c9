/*
 * ViewClickAction is the click handler for the team screen, with one instance per control chosen
 * by the position given at construction. Positions 0, 5 and 6 open the rules screens or an info
 * dialog. Position 3 opens the subscription screen with the referral benefit, and 2 copies the
 * shown invite code to the clipboard. Position 1 opens a referral code dialog whose input is
 * submitted to the server, and 4 opens either the rewards list or the privacy screen. Any other
 * position starts team mining. Network calls run on an I/O thread, report on the main thread
 * through TeamDataObserver, and stop when the fragment is destroyed.
 */
package app.team.invite

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import app.analytics.AnalyticsEvent
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.util.LoadingUtils
import app.viewbinding.TeamBinding
import app.crypto2.AppRouter
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment
import app.util.Analytics
import app.ui2.ReferralCodeDialog
import app.ui2.DialogListener
import app.network.RequestUtils
import xyz.valsazo.gptx.model.req.ReferralInviteCodeReq
import dialog.TeamInfoDialog
import app.util.ToastUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.SubscribeBenefitBean
import xyz.valsazo.gptx.mvp.setting.SecurityPrivacyActivity
import xyz.valsazo.gptx.mvp.team.members.TeamMemberRewardsActivity
import xyz.valsazo.gptx.mvp.team.rules.TeamBoosterRulesActivity
import xyz.valsazo.gptx.mvp.team.rules.TeamRulesActivity

class ViewClickAction(val fragment: TeamFragment, val position: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when(position) {
            POSITION_INVITE -> {
                val dialog = ReferralCodeDialog()
                // The dialog is stored in the fragment's inviteDialog before its listener is set
                // and it is shown.
                fragment.inviteDialog = dialog
                dialog.listener = DialogListener { content ->
                    // The entered code is sent as the user's inviter code. TeamDataObserver's
                    // default branch (type 3) reports the result to the fragment.
                    LoadingUtils.showLoading(true, true)
                    val presenter = fragment.presenter as TeamPresenter
                    // If the request cannot be serialized, an empty body is still sent.
                    val body = try {
                        val req = ReferralInviteCodeReq()
                        req.inviterCode = content
                        RequestUtils.toRequestBody(req)
                    } catch (e: Exception) {
                        RequestUtils.emptyRequestBody()
                    }
                    RequestManager.api().submitReferralCode(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose((presenter.view as RxFragment).bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(TeamDataObserver(presenter, 3))
                }
                // The fragment's context must be a FragmentActivity here, or the cast throws.
                val activity: FragmentActivity = fragment.context as FragmentActivity
                dialog.show(activity)
            }
            POSITION_RULES -> TeamRulesActivity.start(fragment.requireActivity())
            POSITION_TEAM_SIZE_BOOSTER -> TeamBoosterRulesActivity.start(fragment.requireActivity())
            POSITION_INFO -> TeamInfoDialog().show(fragment.activity)
            POSITION_SEE_ALL -> {
                val companion = TeamMemberRewardsActivity.Companion
                // When the fragment has no activity, neither screen is started.
                val activity: Context? = fragment.activity
                // Kind 20 of the shared companion opens the privacy screen instead
                when(companion.a) {
                    20 ->
                        if (activity != null) {
                            activity.startActivity(Intent(activity, SecurityPrivacyActivity::class.java))
                        }
                    else ->
                        if (activity != null) {
                            activity.startActivity(Intent(activity, TeamMemberRewardsActivity::class.java))
                        }
                }
            }
            // Opens the subscription screen through AppRouter, passing a fixed source tag and the
            // referral benefit type.
            POSITION_SUBSCRIBE -> AppRouter.openSubscribePlus(fragment.activity, "referral_x2", SubscribeBenefitBean.TYPE_REFERRAL)
            POSITION_COPY -> {
                Analytics.logEvent(AnalyticsEvent("invite_earn_copy_tap"))
                val activity = fragment.context as Activity
                // The copied text is whatever tvInviteCode shows at the moment of the tap.
                val inviteCode = (fragment.binding as TeamBinding).tvInviteCode.text.toString()
                val clipboard: ClipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("text/plain", inviteCode)
                clipboard.setPrimaryClip(clipData)
                ToastUtils.showIconToast(fragment.activity, R.drawable.shape_toast_bg_success
                            , 0, fragment.getString(R.string.s_copy_success))
            }
            else -> {
                // Any position without a constant, such as 7, lands here. TeamDataObserver then
                // reloads mining data whether the start succeeds or fails.
                LoadingUtils.showLoading(true, true)
                val presenter: TeamPresenter = fragment.presenter as TeamPresenter
                RequestManager.api()
                    .startTeamMining()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose((presenter.view as RxFragment).bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(
                        TeamDataObserver(
                            presenter,
                            TeamDataObserver.TYPE_START_MINING
                        )
                    )
            }
        }
    }

    /**
     * The constants cover 0 to 6. Positions outside this range reach the else branch, which starts
     * mining.
     */
    companion object {
        const val POSITION_INVITE: Int = 1
        const val POSITION_RULES: Int = 0
        const val POSITION_COPY: Int = 2
        const val POSITION_SEE_ALL: Int = 4
        const val POSITION_SUBSCRIBE: Int = 3
        const val POSITION_TEAM_SIZE_BOOSTER: Int = 5
        const val POSITION_INFO: Int = 6
    }
}
