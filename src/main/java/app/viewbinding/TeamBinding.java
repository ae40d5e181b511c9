/*
 * Collects the team tab's views into one object, built either by inflate, which inflates the
 * layout and passes its root on, or by bind, which takes an existing root. bind finds each
 * required child by id in a fixed order and throws through the missing helper at the first absent
 * one. The constructor stores the views and also fills five extra fields that point at views it
 * already holds under other names. Because those fields share the same view objects, a change made
 * through either name shows the same way on screen.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.jingbin.library.ByRecyclerView;
import xyz.valsazo.gptx.widgets.TeamMiningLeftTimeView;
import xyz.valsazo.gptx.widgets.TeamMiningLightView;

/**
 * Binding of fragment_main_team (the team tab). TeamFragment.createViewBinding checks every view of
 * the layout and builds it; bind does the same for the views kept here.
 */
public final class TeamBinding implements ViewBinding {
    /**
     * Public here, and also returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The first group of click targets. btnEnterCode and btnInvite are TextViews and the rest are
     * ImageViews; bind assigns each found view to exactly the declared type.
     */
    @NonNull
    public final ImageView btnBoosterFaq;

    @NonNull
    public final ImageView btnCommissionsFaq;

    @NonNull
    public final ImageView btnCopyCode;

    @NonNull
    public final TextView btnEnterCode;

    @NonNull
    public final TextView btnInvite;

    @NonNull
    public final ImageView btnRefreshTimeLeft;

    @NonNull
    public final ImageView btnTeamRules;

    /**
     * ImageFilterView, so the inviter avatar in the layout must be that class or a subclass for
     * bind to succeed.
     */
    @NonNull
    public final ImageFilterView ivInviterAvatar;

    @NonNull
    public final ImageView ivPlusLogo;

    @NonNull
    public final ImageView ivPlusMore;

    /**
     * The same LinearLayout that is also stored as layoutSeeAll.
     */
    @NonNull
    public final LinearLayout lnInviterInfoContainer;

    @NonNull
    public final LinearLayout lnMoreTeamMembers;

    @NonNull
    public final LinearLayout lnPlusReferral;

    /**
     * A project widget, like TeamMiningLeftTimeView below. This class calls nothing on either one
     * and only holds the reference.
     */
    @NonNull
    public final TeamMiningLightView miningLightStatus;

    /**
     * The same ByRecyclerView object as membersList.
     */
    @NonNull
    public final ByRecyclerView rvTeamRewards;

    @NonNull
    public final SmartRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView tvBaseRewardRate;

    /**
     * The same TextView object as tvInviteCode.
     */
    @NonNull
    public final TextView tvGptxCode;

    @NonNull
    public final TextView tvInviterName;

    @NonNull
    public final TextView tvMiningStatus;

    @NonNull
    public final TextView tvPerReferralBooster;

    @NonNull
    public final TextView tvPerReferralCxc;

    @NonNull
    public final TextView tvPerReferralCxt;

    /**
     * The rate, booster and reward labels are plain TextViews and accept any TextView subclass in
     * the layout.
     */
    @NonNull
    public final TextView tvReferralCommissions;

    @NonNull
    public final TextView tvRewardRate;

    @NonNull
    public final TextView tvRewardRateBooster;

    @NonNull
    public final TextView tvTeamBooster;

    @NonNull
    public final TextView tvTeamCommissionRewards;

    @NonNull
    public final TeamMiningLeftTimeView tvTeamTimeLeft;

    /**
     * AppCompatTextView, and the same object as tvTodayRewards, which keeps this narrower type.
     */
    @NonNull
    public final AppCompatTextView tvTeamTodayRewards;

    /**
     * The same TextView object as tvMembersTitle.
     */
    @NonNull
    public final TextView tvTeamTodayRewardsTitle;

    @NonNull
    public final TextView tvTeamTotalRewards;

    // The members block is also read under the names TeamDataObserver and ViewClickAction use: the
    // title with the member count, today's team rewards, the member list, its "see all" row and the
    // invite code.
    @NonNull
    public final TextView tvMembersTitle;

    /**
     * Alias of tvTeamTodayRewards, declared with the same AppCompatTextView type so the
     * constructor's assignment needs no cast.
     */
    @NonNull
    public final AppCompatTextView tvTodayRewards;

    /**
     * Alias of rvTeamRewards: setting an adapter through either name sets it on the one list.
     */
    @NonNull
    public final ByRecyclerView membersList;

    /**
     * Alias of lnMoreTeamMembers. Hiding it hides that row too, because there is only one view.
     */
    @NonNull
    public final LinearLayout layoutSeeAll;

    /**
     * Alias of tvGptxCode.
     */
    @NonNull
    public final TextView tvInviteCode;

    /**
     * Takes the root plus 32 children, one for each id bind looks up. The five alias fields have
     * no parameters of their own and are derived from these arguments.
     */
    public TeamBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnBoosterFaq,
            @NonNull ImageView btnCommissionsFaq,
            @NonNull ImageView btnCopyCode,
            @NonNull TextView btnEnterCode,
            @NonNull TextView btnInvite,
            @NonNull ImageView btnRefreshTimeLeft,
            @NonNull ImageView btnTeamRules,
            @NonNull ImageFilterView ivInviterAvatar,
            @NonNull ImageView ivPlusLogo,
            @NonNull ImageView ivPlusMore,
            @NonNull LinearLayout lnInviterInfoContainer,
            @NonNull LinearLayout lnMoreTeamMembers,
            @NonNull LinearLayout lnPlusReferral,
            @NonNull TeamMiningLightView miningLightStatus,
            @NonNull ByRecyclerView rvTeamRewards,
            @NonNull SmartRefreshLayout swipeRefreshLayout,
            @NonNull TextView tvBaseRewardRate,
            @NonNull TextView tvGptxCode,
            @NonNull TextView tvInviterName,
            @NonNull TextView tvMiningStatus,
            @NonNull TextView tvPerReferralBooster,
            @NonNull TextView tvPerReferralCxc,
            @NonNull TextView tvPerReferralCxt,
            @NonNull TextView tvReferralCommissions,
            @NonNull TextView tvRewardRate,
            @NonNull TextView tvRewardRateBooster,
            @NonNull TextView tvTeamBooster,
            @NonNull TextView tvTeamCommissionRewards,
            @NonNull TeamMiningLeftTimeView tvTeamTimeLeft,
            @NonNull AppCompatTextView tvTeamTodayRewards,
            @NonNull TextView tvTeamTodayRewardsTitle,
            @NonNull TextView tvTeamTotalRewards) {
        this.rootView = rootView;
        this.btnBoosterFaq = btnBoosterFaq;
        this.btnCommissionsFaq = btnCommissionsFaq;
        this.btnCopyCode = btnCopyCode;
        this.btnEnterCode = btnEnterCode;
        this.btnInvite = btnInvite;
        this.btnRefreshTimeLeft = btnRefreshTimeLeft;
        this.btnTeamRules = btnTeamRules;
        this.ivInviterAvatar = ivInviterAvatar;
        this.ivPlusLogo = ivPlusLogo;
        this.ivPlusMore = ivPlusMore;
        this.lnInviterInfoContainer = lnInviterInfoContainer;
        this.lnMoreTeamMembers = lnMoreTeamMembers;
        this.lnPlusReferral = lnPlusReferral;
        this.miningLightStatus = miningLightStatus;
        this.rvTeamRewards = rvTeamRewards;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvBaseRewardRate = tvBaseRewardRate;
        this.tvGptxCode = tvGptxCode;
        this.tvInviterName = tvInviterName;
        this.tvMiningStatus = tvMiningStatus;
        this.tvPerReferralBooster = tvPerReferralBooster;
        this.tvPerReferralCxc = tvPerReferralCxc;
        this.tvPerReferralCxt = tvPerReferralCxt;
        this.tvReferralCommissions = tvReferralCommissions;
        this.tvRewardRate = tvRewardRate;
        this.tvRewardRateBooster = tvRewardRateBooster;
        this.tvTeamBooster = tvTeamBooster;
        this.tvTeamCommissionRewards = tvTeamCommissionRewards;
        this.tvTeamTimeLeft = tvTeamTimeLeft;
        this.tvTeamTodayRewards = tvTeamTodayRewards;
        this.tvTeamTodayRewardsTitle = tvTeamTodayRewardsTitle;
        this.tvTeamTotalRewards = tvTeamTotalRewards;
        // The aliases are assigned from the parameters, so each one is the same object stored
        // above. With five aliases, the binding exposes 38 fields for 33 distinct views.
        this.tvMembersTitle = tvTeamTodayRewardsTitle;
        this.tvTodayRewards = tvTeamTodayRewards;
        this.membersList = rvTeamRewards;
        this.layoutSeeAll = lnMoreTeamMembers;
        this.tvInviteCode = tvGptxCode;
    }

    /**
     * Covariant override returning the root already typed as ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates fragment_main_team and binds it. When attachToParent is true, parent must be
     * non-null, because the root is added to it directly.
     */
    @NonNull
    public static TeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the call returns the layout's own root, which bind
        // needs. parent, when given, still supplies the layout params.
        View root = inflater.inflate(xyz.valsazo.gptx.R.layout.fragment_main_team, parent, false);
        if (attachToParent) {
            // Adding after inflation keeps root, not parent, as the view handed to bind.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view of the layout that is missing. */
    @NonNull
    public static TeamBinding bind(@NonNull View rootView) {
        // Lookups run in field order. The first null ends bind with the exception built by
        // missing, so when several views are absent only the earliest in this order is reported.
        int id = xyz.valsazo.gptx.R.id.btn_booster_faq;
        // Searches rootView's descendants, not rootView itself. The generic result is cast to
        // ImageView on assignment, so a view of another class under this id throws
        // ClassCastException instead.
        ImageView btnBoosterFaq = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (btnBoosterFaq == null) {
            // missing only builds the exception; the throw here is what ends bind at the first
            // absent view.
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.btn_commissions_faq;
        ImageView btnCommissionsFaq = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (btnCommissionsFaq == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.btn_copy_code;
        ImageView btnCopyCode = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (btnCopyCode == null) {
            throw missing(rootView, id);
        }
        // Enter-code and invite are looked up as TextViews, unlike the image buttons before them.
        id = xyz.valsazo.gptx.R.id.btn_enter_code;
        TextView btnEnterCode = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (btnEnterCode == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.btn_invite;
        TextView btnInvite = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (btnInvite == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.btn_refresh_time_left;
        ImageView btnRefreshTimeLeft = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (btnRefreshTimeLeft == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.btn_team_rules;
        ImageView btnTeamRules = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (btnTeamRules == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.iv_inviter_avatar;
        ImageFilterView ivInviterAvatar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (ivInviterAvatar == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.iv_plus_logo;
        ImageView ivPlusLogo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (ivPlusLogo == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.iv_plus_more;
        ImageView ivPlusMore = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (ivPlusMore == null) {
            throw missing(rootView, id);
        }
        // Three LinearLayouts. ln_more_team_members is the one the constructor also stores as
        // layoutSeeAll.
        id = xyz.valsazo.gptx.R.id.ln_inviter_info_container;
        LinearLayout lnInviterInfoContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (lnInviterInfoContainer == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.ln_more_team_members;
        LinearLayout lnMoreTeamMembers = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (lnMoreTeamMembers == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.ln_plus_referral;
        LinearLayout lnPlusReferral = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (lnPlusReferral == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.mining_light_status;
        TeamMiningLightView miningLightStatus = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (miningLightStatus == null) {
            throw missing(rootView, id);
        }
        // rv_team_rewards fills both rvTeamRewards and membersList.
        id = xyz.valsazo.gptx.R.id.rv_team_rewards;
        ByRecyclerView rvTeamRewards = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (rvTeamRewards == null) {
            throw missing(rootView, id);
        }
        // The refresh container is required like the rest; this binding has no optional view.
        id = xyz.valsazo.gptx.R.id.swipeRefreshLayout;
        SmartRefreshLayout swipeRefreshLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (swipeRefreshLayout == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.tv_base_reward_rate;
        TextView tvBaseRewardRate = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tvBaseRewardRate == null) {
            throw missing(rootView, id);
        }
        // tv_gptx_code fills both tvGptxCode and tvInviteCode.
        id = xyz.valsazo.gptx.R.id.tv_gptx_code;
        TextView tvGptxCode = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tvGptxCode == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.tv_inviter_name;
        TextView tvInviterName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tvInviterName == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.tv_mining_status;
        TextView tvMiningStatus = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tvMiningStatus == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.tv_per_referral_booster;
        TextView tvPerReferralBooster = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tvPerReferralBooster == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.tv_per_referral_cxc;
        TextView tvPerReferralCxc = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tvPerReferralCxc == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.tv_per_referral_cxt;
        TextView tvPerReferralCxt = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tvPerReferralCxt == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.tv_referral_commissions;
        TextView tvReferralCommissions = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tvReferralCommissions == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.tv_reward_rate;
        TextView tvRewardRate = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tvRewardRate == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.tv_reward_rate_booster;
        TextView tvRewardRateBooster = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tvRewardRateBooster == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.tv_team_booster;
        TextView tvTeamBooster = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tvTeamBooster == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.tv_team_commission_rewards;
        TextView tvTeamCommissionRewards = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tvTeamCommissionRewards == null) {
            throw missing(rootView, id);
        }
        // TeamMiningLeftTimeView lookup. The cast to the project class happens on assignment.
        id = xyz.valsazo.gptx.R.id.tv_team_time_left;
        TeamMiningLeftTimeView tvTeamTimeLeft = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tvTeamTimeLeft == null) {
            throw missing(rootView, id);
        }
        // tv_team_today_rewards must be an AppCompatTextView. It also fills tvTodayRewards.
        id = xyz.valsazo.gptx.R.id.tv_team_today_rewards;
        AppCompatTextView tvTeamTodayRewards = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tvTeamTodayRewards == null) {
            throw missing(rootView, id);
        }
        // tv_team_today_rewards_title also fills tvMembersTitle.
        id = xyz.valsazo.gptx.R.id.tv_team_today_rewards_title;
        TextView tvTeamTodayRewardsTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tvTeamTodayRewardsTitle == null) {
            throw missing(rootView, id);
        }
        id = xyz.valsazo.gptx.R.id.tv_team_total_rewards;
        TextView tvTeamTotalRewards = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tvTeamTotalRewards == null) {
            throw missing(rootView, id);
        }
        // The root cast runs after all child lookups, so a root that is not a ConstraintLayout
        // shows up as ClassCastException only when every child was found.
        return new TeamBinding((ConstraintLayout) rootView, btnBoosterFaq, btnCommissionsFaq, btnCopyCode, btnEnterCode, btnInvite, btnRefreshTimeLeft, btnTeamRules, ivInviterAvatar, ivPlusLogo, ivPlusMore, lnInviterInfoContainer, lnMoreTeamMembers, lnPlusReferral, miningLightStatus, rvTeamRewards, swipeRefreshLayout, tvBaseRewardRate, tvGptxCode, tvInviterName, tvMiningStatus, tvPerReferralBooster, tvPerReferralCxc, tvPerReferralCxt, tvReferralCommissions, tvRewardRate, tvRewardRateBooster, tvTeamBooster, tvTeamCommissionRewards, tvTeamTimeLeft, tvTeamTodayRewards, tvTeamTodayRewardsTitle, tvTeamTotalRewards);
    }

    /**
     * Builds the exception without throwing it. Its stack trace is filled in here, so its top
     * frame is missing and the next one is bind. getResourceName turns the int id into its
     * package:type/entry name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
