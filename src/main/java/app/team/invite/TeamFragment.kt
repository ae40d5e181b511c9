/*
 * Runs the team and referral tab. When the tab resumes, or an EventBus event reports a Plus
 * purchase or a referral change, loadData asks the presenter for team mining and referral detail,
 * and it also requests the member list itself through TeamDataObserver. The methods
 * showReferralDetail, showTeamMiningDetail, updateNotifyStatus and handleEnterCodeResult take
 * those results and write them into the views. All of them share the binding built by
 * createViewBinding and the lazily created teamAdapter. initView registers the fragment with
 * EventBus, and onDestroyView unregisters it, so events reach the handlers only while the view
 * exists.
 */
package app.team.invite

import xyz.valsazo.gptx.http.network.RequestManager
import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings as ViewHelper
import app.analytics.AnalyticsEvent
import app.base.BaseFragment
import app.base.BasePresenter
import app.countdown.LeftTimeCountDownTimer
import app.imageutil.CommonUtils
import app.media.UserDataCache
import app.storage.AppStorage
import app.lifecycle3.TeamMemberRewardsAdapter
import app.util.ResUtils
import app.util.ToastUtils
import app.util.Analytics
import app.ui2.ReferralCodeDialog
import app.util.AppFlags
import app.util.DisplayUtils
import app.util.LoadingUtils
import app.util.ViewUtils
import app.viewbinding.TeamBinding
import app.viewbinding.TipBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jingbin.library.ByRecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.event.SubscribePlusSuccessEvent
import xyz.valsazo.gptx.model.event.UpdateReferralDetailEvent
import xyz.valsazo.gptx.model.event.UpdateUserProfileEvent
import xyz.valsazo.gptx.model.resp.ReferralDetailResp
import xyz.valsazo.gptx.model.resp.TeamMembersRewardsResp
import xyz.valsazo.gptx.model.resp.TeamMiningDetailResp
import xyz.valsazo.gptx.widgets.TeamMiningLeftTimeView
import xyz.valsazo.gptx.widgets.TeamMiningLightView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

/**
 * BaseFragment is parameterized with the binding and presenter types, and this class supplies both
 * through createViewBinding and createPresenter.
 */
class TeamFragment : BaseFragment<TeamBinding, TeamPresenter>(), TeamView {
    /** The presenter made by createPresenter. */
    private val mPresenter: TeamPresenter
        get() = presenter as TeamPresenter

    /**
     * The adapter is created on first access in initView, and updateNotifyStatus reuses the same
     * instance, so the positions it receives index this adapter's items.
     */
    val teamAdapter: TeamMemberRewardsAdapter by lazy {
        TeamMemberRewardsAdapter()
    }
    /**
     * This class only reads this field: handleEnterCodeResult dismisses the dialog after a
     * successful code entry, and a null value skips that step.
     */
    var inviteDialog: ReferralCodeDialog? = null


    override fun onPause() {
        super.onPause()
        // The string "earn" is written under that key on every pause while isFirstInstall holds,
        // replacing any earlier value; apply writes to disk asynchronously.
        if (AppFlags.isFirstInstall()) {
            AppStorage.prefs.edit().putString("analysic_first_background_source", "earn").apply()
        }
    }

    override fun onResume() {
        super.onResume()
        // The tab refetches every time it returns to the foreground, but only for a logged-in
        // user; otherwise nothing is logged or loaded and the views keep their last values.
        if (UserDataCache.userHolder.isLoggedIn()) {
            Analytics.logEvent(AnalyticsEvent("invite_enter_earn_page"))
            loadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribePlusSuccessEvent(event: SubscribePlusSuccessEvent) {
        // The handler is delivered on the main thread and reloads the whole tab, the same as a
        // pull to refresh.
        loadData()
    }

    /**
     * A referral change re-runs all three requests, not only the referral detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateReferralDetail(event: UpdateReferralDetailEvent) {
        loadData()
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserProfileEvent(event: UpdateUserProfileEvent) {
        // Exactly one of the two Plus icons is visible after this runs: VIP users see the logo,
        // others see the "more" icon. initView does not call this, so until the event arrives the
        // layout's own visibility applies.
        if (UserDataCache.userHolder.isVip()) {
            ViewUtils.gone(binding.ivPlusMore)
            ViewUtils.visible(binding.ivPlusLogo)
        } else {
            ViewUtils.visible(binding.ivPlusMore)
            ViewUtils.gone(binding.ivPlusLogo)
        }
    }


    override fun createPresenter(): BasePresenter<*> {
        return TeamPresenter(this)
    }

    override fun createViewBinding(): TeamBinding {
        // The layout is inflated without a parent and not attached, and its root must be a
        // ConstraintLayout, because the cast when TeamBinding is built throws ClassCastException
        // otherwise.
        val view = layoutInflater.inflate(R.layout.fragment_main_team, null, false)

        // Every view of the layout is required; a missing one fails with its resource name
        fun missingView(id: Int): Nothing {
            // getResourceName returns the full "package:type/entry" form, so the message names the
            // exact id that is missing.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // Views whose result is discarded are still looked up, so a layout that lacks any of them
        // fails here; only the views assigned to vals are handed to TeamBinding.
        ViewHelper.findChildViewById(view, R.id.arrow_team_booster) as ImageView?
            ?: missingView(R.id.arrow_team_booster)
        // The checks run in this order, so when several views are missing, the first id on this
        // list is the one reported.
        val btnBoosterFaq = ViewHelper.findChildViewById(view, R.id.btn_booster_faq) as ImageView?
            ?: missingView(R.id.btn_booster_faq)
        val btnCommissionsFaq = ViewHelper.findChildViewById(view, R.id.btn_commissions_faq) as ImageView?
            ?: missingView(R.id.btn_commissions_faq)
        val btnCopyCode = ViewHelper.findChildViewById(view, R.id.btn_copy_code) as ImageView?
            ?: missingView(R.id.btn_copy_code)
        val btnEnterCode = ViewHelper.findChildViewById(view, R.id.btn_enter_code) as TextView?
            ?: missingView(R.id.btn_enter_code)
        val btnInvite = ViewHelper.findChildViewById(view, R.id.btn_invite) as TextView?
            ?: missingView(R.id.btn_invite)
        val btnRefreshTimeLeft = ViewHelper.findChildViewById(view, R.id.btn_refresh_time_left) as ImageView?
            ?: missingView(R.id.btn_refresh_time_left)
        val btnTeamRules = ViewHelper.findChildViewById(view, R.id.btn_team_rules) as ImageView?
            ?: missingView(R.id.btn_team_rules)
        ViewHelper.findChildViewById(view, R.id.cl_auto_reward_part) as ConstraintLayout?
            ?: missingView(R.id.cl_auto_reward_part)
        ViewHelper.findChildViewById(view, R.id.cl_referral_container) as ConstraintLayout?
            ?: missingView(R.id.cl_referral_container)
        ViewHelper.findChildViewById(view, R.id.cl_team_today_rewards_container) as ConstraintLayout?
            ?: missingView(R.id.cl_team_today_rewards_container)
        ViewHelper.findChildViewById(view, R.id.divider) as View?
            ?: missingView(R.id.divider)
        ViewHelper.findChildViewById(view, R.id.divider2) as View?
            ?: missingView(R.id.divider2)
        ViewHelper.findChildViewById(view, R.id.divider3) as View?
            ?: missingView(R.id.divider3)
        ViewHelper.findChildViewById(view, R.id.divider4) as View?
            ?: missingView(R.id.divider4)
        ViewHelper.findChildViewById(view, R.id.divider5) as View?
            ?: missingView(R.id.divider5)
        val ivInviterAvatar = ViewHelper.findChildViewById(view, R.id.iv_inviter_avatar) as ImageFilterView?
            ?: missingView(R.id.iv_inviter_avatar)
        val ivPlusLogo = ViewHelper.findChildViewById(view, R.id.iv_plus_logo) as ImageView?
            ?: missingView(R.id.iv_plus_logo)
        val ivPlusMore = ViewHelper.findChildViewById(view, R.id.iv_plus_more) as ImageView?
            ?: missingView(R.id.iv_plus_more)
        ViewHelper.findChildViewById(view, R.id.iv_team_booster) as ImageView?
            ?: missingView(R.id.iv_team_booster)
        ViewHelper.findChildViewById(view, R.id.iv_team_time) as ImageView?
            ?: missingView(R.id.iv_team_time)
        val lnInviterInfoContainer = ViewHelper.findChildViewById(view, R.id.ln_inviter_info_container) as LinearLayout?
            ?: missingView(R.id.ln_inviter_info_container)
        ViewHelper.findChildViewById(view, R.id.ln_mining_status) as LinearLayout?
            ?: missingView(R.id.ln_mining_status)
        val lnMoreTeamMembers = ViewHelper.findChildViewById(view, R.id.ln_more_team_members) as LinearLayout?
            ?: missingView(R.id.ln_more_team_members)
        ViewHelper.findChildViewById(view, R.id.ln_per_referral_booster) as LinearLayout?
            ?: missingView(R.id.ln_per_referral_booster)
        ViewHelper.findChildViewById(view, R.id.ln_per_referral_cxc) as LinearLayout?
            ?: missingView(R.id.ln_per_referral_cxc)
        ViewHelper.findChildViewById(view, R.id.ln_per_referral_cxt) as LinearLayout?
            ?: missingView(R.id.ln_per_referral_cxt)
        val lnPlusReferral = ViewHelper.findChildViewById(view, R.id.ln_plus_referral) as LinearLayout?
            ?: missingView(R.id.ln_plus_referral)
        ViewHelper.findChildViewById(view, R.id.ln_referral_commissions) as LinearLayout?
            ?: missingView(R.id.ln_referral_commissions)
        ViewHelper.findChildViewById(view, R.id.ln_title_view) as LinearLayout?
            ?: missingView(R.id.ln_title_view)
        val miningLightStatus = ViewHelper.findChildViewById(view, R.id.mining_light_status) as TeamMiningLightView?
            ?: missingView(R.id.mining_light_status)
        ViewHelper.findChildViewById(view, R.id.nestedScrollView) as NestedScrollView?
            ?: missingView(R.id.nestedScrollView)
        ViewHelper.findChildViewById(view, R.id.referral_divider1) as View?
            ?: missingView(R.id.referral_divider1)
        ViewHelper.findChildViewById(view, R.id.referral_divider2) as View?
            ?: missingView(R.id.referral_divider2)
        ViewHelper.findChildViewById(view, R.id.referral_divider3) as View?
            ?: missingView(R.id.referral_divider3)
        ViewHelper.findChildViewById(view, R.id.reward_rate_cxt) as ImageView?
            ?: missingView(R.id.reward_rate_cxt)
        val rvTeamRewards = ViewHelper.findChildViewById(view, R.id.rv_team_rewards) as ByRecyclerView?
            ?: missingView(R.id.rv_team_rewards)
        ViewHelper.findChildViewById(view, R.id.status_view) as StatusBarView?
            ?: missingView(R.id.status_view)
        val swipeRefreshLayout = ViewHelper.findChildViewById(view, R.id.swipeRefreshLayout) as SmartRefreshLayout?
            ?: missingView(R.id.swipeRefreshLayout)
        ViewHelper.findChildViewById(view, R.id.team_commission_cxt) as ImageView?
            ?: missingView(R.id.team_commission_cxt)
        ViewHelper.findChildViewById(view, R.id.team_today_rewards_cxt) as ImageView?
            ?: missingView(R.id.team_today_rewards_cxt)
        ViewHelper.findChildViewById(view, R.id.team_total_rewards_cxt) as ImageView?
            ?: missingView(R.id.team_total_rewards_cxt)
        ViewHelper.findChildViewById(view, R.id.today_rewards_divider1) as View?
            ?: missingView(R.id.today_rewards_divider1)
        ViewHelper.findChildViewById(view, R.id.tv_auto_reward_title) as TextView?
            ?: missingView(R.id.tv_auto_reward_title)
        val tvBaseRewardRate = ViewHelper.findChildViewById(view, R.id.tv_base_reward_rate) as TextView?
            ?: missingView(R.id.tv_base_reward_rate)
        ViewHelper.findChildViewById(view, R.id.tv_base_reward_rate_title) as TextView?
            ?: missingView(R.id.tv_base_reward_rate_title)
        ViewHelper.findChildViewById(view, R.id.tv_commissions_title) as TextView?
            ?: missingView(R.id.tv_commissions_title)
        val tvGptxCode = ViewHelper.findChildViewById(view, R.id.tv_gptx_code) as TextView?
            ?: missingView(R.id.tv_gptx_code)
        ViewHelper.findChildViewById(view, R.id.tv_gptx_code_title) as TextView?
            ?: missingView(R.id.tv_gptx_code_title)
        val tvInviterName = ViewHelper.findChildViewById(view, R.id.tv_inviter_name) as TextView?
            ?: missingView(R.id.tv_inviter_name)
        ViewHelper.findChildViewById(view, R.id.tv_inviter_tip) as TextView?
            ?: missingView(R.id.tv_inviter_tip)
        ViewHelper.findChildViewById(view, R.id.tv_inviter_title) as TextView?
            ?: missingView(R.id.tv_inviter_title)
        val tvMiningStatus = ViewHelper.findChildViewById(view, R.id.tv_mining_status) as TextView?
            ?: missingView(R.id.tv_mining_status)
        ViewHelper.findChildViewById(view, R.id.tv_more_team_members) as TextView?
            ?: missingView(R.id.tv_more_team_members)
        val tvPerReferralBooster = ViewHelper.findChildViewById(view, R.id.tv_per_referral_booster) as TextView?
            ?: missingView(R.id.tv_per_referral_booster)
        val tvPerReferralCxc = ViewHelper.findChildViewById(view, R.id.tv_per_referral_cxc) as TextView?
            ?: missingView(R.id.tv_per_referral_cxc)
        val tvPerReferralCxt = ViewHelper.findChildViewById(view, R.id.tv_per_referral_cxt) as TextView?
            ?: missingView(R.id.tv_per_referral_cxt)
        ViewHelper.findChildViewById(view, R.id.tv_per_referral_title) as TextView?
            ?: missingView(R.id.tv_per_referral_title)
        val tvReferralCommissions = ViewHelper.findChildViewById(view, R.id.tv_referral_commissions) as TextView?
            ?: missingView(R.id.tv_referral_commissions)
        ViewHelper.findChildViewById(view, R.id.tv_referral_top_title) as TextView?
            ?: missingView(R.id.tv_referral_top_title)
        val tvRewardRate = ViewHelper.findChildViewById(view, R.id.tv_reward_rate) as TextView?
            ?: missingView(R.id.tv_reward_rate)
        val tvRewardRateBooster = ViewHelper.findChildViewById(view, R.id.tv_reward_rate_booster) as TextView?
            ?: missingView(R.id.tv_reward_rate_booster)
        ViewHelper.findChildViewById(view, R.id.tv_reward_rate_title) as TextView?
            ?: missingView(R.id.tv_reward_rate_title)
        val tvTeamBooster = ViewHelper.findChildViewById(view, R.id.tv_team_booster) as TextView?
            ?: missingView(R.id.tv_team_booster)
        ViewHelper.findChildViewById(view, R.id.tv_team_booster_title) as TextView?
            ?: missingView(R.id.tv_team_booster_title)
        val tvTeamCommissionRewards = ViewHelper.findChildViewById(view, R.id.tv_team_commission_rewards) as TextView?
            ?: missingView(R.id.tv_team_commission_rewards)
        ViewHelper.findChildViewById(view, R.id.tv_team_commission_rewards_title) as TextView?
            ?: missingView(R.id.tv_team_commission_rewards_title)
        val tvTeamTimeLeft = ViewHelper.findChildViewById(view, R.id.tv_team_time_left) as TeamMiningLeftTimeView?
            ?: missingView(R.id.tv_team_time_left)
        ViewHelper.findChildViewById(view, R.id.tv_team_time_title) as TextView?
            ?: missingView(R.id.tv_team_time_title)
        val tvTeamTodayRewards = ViewHelper.findChildViewById(view, R.id.tv_team_today_rewards) as AppCompatTextView?
            ?: missingView(R.id.tv_team_today_rewards)
        val tvTeamTodayRewardsTitle = ViewHelper.findChildViewById(view, R.id.tv_team_today_rewards_title) as TextView?
            ?: missingView(R.id.tv_team_today_rewards_title)
        val tvTeamTotalRewards = ViewHelper.findChildViewById(view, R.id.tv_team_total_rewards) as TextView?
            ?: missingView(R.id.tv_team_total_rewards)
        ViewHelper.findChildViewById(view, R.id.tv_team_total_rewards_title) as TextView?
            ?: missingView(R.id.tv_team_total_rewards_title)

        // The arguments are positional, so their order has to match TeamBinding's constructor
        // parameters: the root first, then the 33 views in that order.
        return TeamBinding(
            view as ConstraintLayout,
            btnBoosterFaq,
            btnCommissionsFaq,
            btnCopyCode,
            btnEnterCode,
            btnInvite,
            btnRefreshTimeLeft,
            btnTeamRules,
            ivInviterAvatar,
            ivPlusLogo,
            ivPlusMore,
            lnInviterInfoContainer,
            lnMoreTeamMembers,
            lnPlusReferral,
            miningLightStatus,
            rvTeamRewards,
            swipeRefreshLayout,
            tvBaseRewardRate,
            tvGptxCode,
            tvInviterName,
            tvMiningStatus,
            tvPerReferralBooster,
            tvPerReferralCxc,
            tvPerReferralCxt,
            tvReferralCommissions,
            tvRewardRate,
            tvRewardRateBooster,
            tvTeamBooster,
            tvTeamCommissionRewards,
            tvTeamTimeLeft,
            tvTeamTodayRewards,
            tvTeamTodayRewardsTitle,
            tvTeamTotalRewards,
        )
    }

    override fun onRefresh() {
        // Pull to refresh reuses loadData, so a logged-out user gets no requests, and the spinner
        // only stops when a show method calls finishRefresh.
        loadData()
    }

    override fun initView() {
        initBaseView()
        binding.rvTeamRewards.apply {
            // The list's own refresh and load-more are off; refreshing goes through
            // swipeRefreshLayout, whose listener is set at the end of initView.
            setRefreshEnabled(false)
            setLoadMoreEnabled(false)
            layoutManager = LinearLayoutManager(getContext())
            // The empty view is inflated against the list so it gets matching layout params, but
            // it is not attached; setEmptyView receives its root instead.
            val emptyView = TipBinding.bind(
                LayoutInflater.from(this@TeamFragment.context)
                    .inflate(R.layout.view_empty_voice_language, binding.rvTeamRewards, false)
            )
            // The 192 dp minimum height is converted to pixels, and setTextSize with a float is
            // read in sp, so the tip renders at 12sp.
            emptyView.root.setMinimumHeight(DisplayUtils.dpToPx(192))
            emptyView.tipText.setTextSize(12f)
            emptyView.tipText.setText(getString(R.string.s_team_members_empty_tip))
            setEmptyView(emptyView.root)
            adapter = teamAdapter
        }
        // A separate TeamMembersListener handles clicks inside rows; another instance is created
        // later for pull to refresh, and each gets this fragment.
        binding.rvTeamRewards.setOnItemChildClickListener(TeamMembersListener(this));
        // The index selects which click action ViewClickAction runs for this fragment
        ViewUtils.singleClick(binding.btnTeamRules, ViewClickAction(this, 0))
        ViewUtils.singleClick(binding.btnEnterCode, ViewClickAction(this, 1))
        // The invite button uses the shared InviteNowTapAction rather than an indexed
        // ViewClickAction, so the index sequence skips it.
        ViewUtils.singleClick(binding.btnInvite, InviteNowTapAction)
        ViewUtils.singleClick(binding.btnCopyCode, ViewClickAction(this, 2))
        ViewUtils.singleClick(binding.lnPlusReferral, ViewClickAction(this, 3))
        ViewUtils.singleClick(binding.lnMoreTeamMembers, ViewClickAction(this, 4))
        // The touch area is enlarged before the click handler is attached; the enlargement itself
        // is deferred until after layout.
        expandTouchArea(binding.btnBoosterFaq)
        ViewUtils.singleClick(binding.btnBoosterFaq, ViewClickAction(this, 5))
        expandTouchArea(binding.btnCommissionsFaq)
        ViewUtils.singleClick(binding.btnCommissionsFaq, ViewClickAction(this, 6))
        ViewUtils.singleClick(binding.btnRefreshTimeLeft, ViewClickAction(this, 7))

        // Pulling the list down triggers the listener, which holds this fragment; the spinner is
        // stopped by finishRefresh in the show methods.
        binding.swipeRefreshLayout.setOnRefreshListener(TeamMembersListener(this));
    }

    override fun loadData() {
        // The two presenter loads and the member-list request are started together and nothing
        // orders their replies, so each result has to update only its own views.
        if (UserDataCache.userHolder.isLoggedIn()) {
            mPresenter.loadTeamMining(false)
            mPresenter.loadReferral()
            val presenter = mPresenter
            // Assigning a BaseFragment to an RxFragment only compiles because BaseFragment extends
            // RxFragment; the presenter's view must be that fragment, or the cast throws.
            val fragment: RxFragment = presenter.view as BaseFragment<*, *>
            // The request runs on the io scheduler, and the observer runs on the main thread so it
            // can touch views. Binding until DESTROY_VIEW disposes it once the fragment's view is
            // destroyed, so a late reply never reaches a dead view.
            RequestManager.api().getReferralList(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(TeamDataObserver(presenter, TeamDataObserver.TYPE_TEAM_MEMBERS))
        }
    }



    /** The tab listens for Plus, referral and profile events while its view exists. */
    private fun initBaseView() {
        // greenrobot EventBus throws when the same subscriber registers twice, and initView can
        // run again for a new view, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        // Unregistering before super.onDestroyView stops the event handlers, which all touch
        // binding, from running once the view is gone; initBaseView registers again with the next
        // view.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /** Grows the tappable area of a small icon by 12dp on each side, through its parent's delegate. */
    private fun expandTouchArea(view: View) {
        // When the parent is not a View, for example the window root, the method returns and the
        // icon keeps its normal hit area.
        val parent = view.parent as? View ?: return
        // Posting delays the work until after layout; getHitRect before layout returns an all-zero
        // rectangle, which would give a delegate with no real area.
        parent.post {
            val rect = android.graphics.Rect()
            view.getHitRect(rect)
            val extra = DisplayUtils.dpToPx(12)
            // Negative insets grow the rectangle. At density 3, extra is 36 px, so a hit rect of
            // (10,10)-(34,34) becomes (-26,-26)-(70,70), still in the parent's coordinates as
            // TouchDelegate expects.
            rect.inset(-extra, -extra)
            // A view holds a single TouchDelegate, so when two icons share a parent, the later
            // call replaces the earlier delegate.
            parent.touchDelegate = android.view.TouchDelegate(rect, view)
        }
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

    fun showReferralDetail(referralDetailResp: ReferralDetailResp?) {
        // The spinner is stopped before the null check, so a refresh still ends when the reply
        // carries no detail; a null reply leaves every view unchanged.
        binding.swipeRefreshLayout.finishRefresh()
        referralDetailResp?.also {
            binding.tvPerReferralCxc.text = "+" + CommonUtils.formatDecimal(it.perReferralCxc)
            binding.tvPerReferralCxt.text = "+" + CommonUtils.formatDecimal(it.perReferralCxt)
            // Team booster is appended without formatDecimal, unlike the two reward amounts above.
            binding.tvPerReferralBooster.text = "+" + it.teamBooster
            // The leading empty string forces string concatenation, so a commissionRate of 10
            // displays as "10%".
            binding.tvReferralCommissions.text = "" + it.commissionRate + "%"
            binding.tvGptxCode.text = it.inviteCode
            // With no inviter the user can still enter a code, so the button shows and the inviter
            // block is removed.
            if (it.inviter == null) {
                binding.btnEnterCode.visibility = View.VISIBLE
                binding.lnInviterInfoContainer.visibility = View.GONE
            } else {
                // INVISIBLE keeps the button's space in the layout while the inviter's avatar and
                // name appear in its place.
                binding.btnEnterCode.visibility = View.INVISIBLE
                binding.lnInviterInfoContainer.visibility = View.VISIBLE
                // requireContext throws IllegalStateException if the fragment is detached when the
                // reply arrives.
                CommonUtils.loadImageInto(
                    requireContext(),
                    it.inviter.profileImgUrl,
                    binding.ivInviterAvatar
                )
                binding.tvInviterName.text = it.inviter.userName
            }
        }
    }

    fun showTeamMiningDetail(success: Boolean, errorMsg: String, team: TeamMiningDetailResp?, showToast: Boolean) {
        // The loading indicator and the refresh spinner are stopped first, so they end whether the
        // request succeeded or failed.
        LoadingUtils.hideLoading()
        binding.swipeRefreshLayout.finishRefresh()
        // A reply counts only when it is successful and has a body; otherwise the error toast
        // shows and every mining view keeps its previous value.
        if (success && team != null) {
            binding.tvRewardRate.text = "+" + team.currentBooster
            binding.tvBaseRewardRate.text = team.baseBooster
            // The same teamBooster value fills two views, both prefixed with "+".
            binding.tvRewardRateBooster.text = "+" + team.teamBooster
            binding.tvTeamBooster.text = "+" + team.teamBooster
            // toPlainString keeps the number out of exponent form, so 1E+3 becomes "1000"; a null
            // reward is passed to formatDecimal as an empty string.
            binding.tvTeamCommissionRewards.text = CommonUtils.formatDecimal(team.commissionReward?.toPlainString() ?: "")
            binding.tvTeamTotalRewards.text = CommonUtils.formatDecimal(team.totalReword?.toPlainString()?:"")
            // Zero and negative remaining time both select the stopped state: red status text, red
            // refresh tint, the light set active and a time of "00:00:00".
            if (team.timeLeft <= 0) {
                binding.tvMiningStatus.text = getString(R.string.s_team_mining_stop)
                binding.tvMiningStatus
                    .setTextColor(ResUtils.getColor(this, R.color.color_FF4665))
                binding.miningLightStatus.setActive(true)
                binding.btnRefreshTimeLeft.backgroundTintList =
                    ColorStateList.valueOf(
                        ResUtils.getColor(
                            this,
                            R.color.color_FF4665
                        )
                    )
                binding.tvTeamTimeLeft.setTextColor(ResUtils.getColor(this, R.color.color_FF4665))
                binding.tvTeamTimeLeft.text = "00:00:00"
            } else {
                binding.tvMiningStatus.text = getString(R.string.s_team_mining_running)
                binding.tvMiningStatus.setTextColor(ResUtils.getColor(this, R.color.color_39F881))
                binding.miningLightStatus.setActive(false)
                binding.btnRefreshTimeLeft.backgroundTintList =
                    ColorStateList.valueOf(
                        ResUtils.getColor(
                            this,
                            R.color.color_39F881
                        )
                    )
                binding.tvTeamTimeLeft.setTextColor(ResUtils.getColor(this, R.color.color_39F881))
                // Restart the countdown of the remaining mining time
                val timeLeftView = binding.tvTeamTimeLeft
                val timeLeft = team.timeLeft
                // The old timer is cancelled before a new one starts so that two timers never
                // write to the same view; keeping the timer on the view lets the next refresh find
                // it.
                timeLeftView.countDownTimer?.cancel()
                timeLeftView.countDownTimer = null
                val timer = LeftTimeCountDownTimer(timeLeft, timeLeftView)
                timeLeftView.countDownTimer = timer
                timer.start()
            }
            // The confirmation toast appears only on success and only when the caller asks for it.
            if (showToast) {
                val successToast = getString(R.string.s_countdown_refreshed_toast)
                ToastUtils.showIconToast(
                    activity, R.drawable.shape_toast_bg_success, 0, successToast
                )
            }
        } else {
            ToastUtils.showErrorToast(this, errorMsg)
        }
    }

    fun updateNotifyStatus(errorMsg: String, position: Int, success: Boolean) {
        // The loading indicator is stopped before either outcome is shown.
        LoadingUtils.hideLoading()
        if (success) {
            // The position must still index the same row as when the request was made, and that
            // item must be a TeamMembersBean, or the cast throws.
            val teamMembersBean = teamAdapter.getItem(position) as TeamMembersRewardsResp.TeamMembersBean
            // Setting hasNotify to 1 and then calling notifyItemChanged rebinds just that one row,
            // so the other rows are not redrawn.
            teamMembersBean.hasNotify = 1
            teamAdapter.notifyItemChanged(position)
        } else {
            ToastUtils.showErrorToast(this, errorMsg)
        }
    }

    fun handleEnterCodeResult(code: Int, success: Boolean) {
        LoadingUtils.hideLoading()
        // On success the referral detail is reloaded, so showReferralDetail receives the new
        // inviter, hides the enter-code button and shows the inviter block.
        if (success) {
            Analytics.logEvent(AnalyticsEvent("invite_earn_enter_code"))
            mPresenter.loadReferral()
            if (inviteDialog != null) {
                // dismissAllowingStateLoss does not throw when the reply lands after the
                // fragment's state has been saved.
                inviteDialog!!.dismissAllowingStateLoss()
            }
        } else {

            // Each of the four listed codes shows its own string resource as a toast; any other
            // failure code shows nothing at all.
            when (code) {
                100014 -> ToastUtils.showToast(this, getString(R.string.s_referral_error_toast2))
                100015 -> ToastUtils.showToast(this, getString(R.string.s_referral_error_toast1))
                100016 -> ToastUtils.showToast(this, getString(R.string.s_referral_error_toast3))
                100017 -> ToastUtils.showToast(this, getString(R.string.s_referral_error_toast4))
                else -> {}
            }
        }
    }

}
