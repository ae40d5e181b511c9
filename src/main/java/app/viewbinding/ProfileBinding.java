/*
 * Wraps the account tab's views in one object so callers reach them through final fields instead
 * of repeated lookups. inflate creates the layout without attaching it, optionally adds it to the
 * parent, and hands the new root to bind. bind finds each required child by id in a fixed order,
 * stops at the first one that is missing, and passes the root and every found view to the
 * constructor. The constructor only stores references, so each field points at a view inside the
 * tree returned by getRoot. No view here is optional: there is no nullable field and no lookup
 * whose failure is tolerated.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import me.jingbin.library.ByRecyclerView;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.mvp.main.account.CAICalculationView;
import xyz.valsazo.gptx.widgets.AddNumberView;
import xyz.valsazo.gptx.widgets.BadgesMineView;
import xyz.valsazo.gptx.widgets.PlusLogoView;
import xyz.valsazo.gptx.widgets.TapAddCXTView;
import xyz.valsazo.gptx.widgets.ThirdVerifiedContainer;

/**
 * Binding of the account tab (fragment_main_account). AccountFragment builds it in createViewBinding, where it also requires the dividers, titles and containers that it does not keep; bind(View) looks up only the kept views.
 */
public final class ProfileBinding implements ViewBinding {
    /**
     * Private, unlike the other fields; callers reach it only through getRoot, which returns it
     * already typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The three btn_cai_* image buttons are looked up separately in bind, so a layout that lacks
     * any one of them fails the whole bind even if the other two exist.
     */
    @NonNull
    public final ImageView btnCaiCalculation;

    @NonNull
    public final ImageView btnCaiDetail;

    @NonNull
    public final ImageView btnCaiRules;

    /**
     * Typed TextView, not ImageView. bind assigns whatever view carries btn_claim_sdid to this
     * type, so a view of another class under that id fails with ClassCastException in bind, not
     * with the NullPointerException used for a missing view.
     */
    @NonNull
    public final TextView btnClaimSdid;

    @NonNull
    public final ImageView btnEditUsername;

    /**
     * The join buttons and btnSetting are plain ImageViews. Any ImageView subclass in the layout
     * is accepted, because the assignment in bind only needs that type.
     */
    @NonNull
    public final ImageView btnJoinTelegram;

    @NonNull
    public final ImageView btnJoinTwitter;

    @NonNull
    public final ImageView btnSetting;

    /**
     * Also a TextView, like btnClaimSdid, unlike the image buttons around it.
     */
    @NonNull
    public final TextView btnVerifyTwitter;

    /**
     * Containers are required exactly like the leaf views. bind does not tell a missing container
     * apart from a missing button: both end in the same NullPointerException naming the id.
     */
    @NonNull
    public final ConstraintLayout clAssestsContainer;

    @NonNull
    public final ConstraintLayout clAvatarContainer;

    @NonNull
    public final ConstraintLayout clBagdesContainer;

    @NonNull
    public final ConstraintLayout clPreseasonContainer;

    @NonNull
    public final ConstraintLayout clSeason1Container;

    /**
     * A project widget type. This binding calls no method on it or on the other project widgets
     * below; it only stores the reference that bind found and cast.
     */
    @NonNull
    public final CAICalculationView cxtCalculationView;

    @NonNull
    public final AddNumberView increaseNumContainer;

    /**
     * ImageFilterView from the ConstraintLayout utils, so the avatar view in the layout must be
     * that class or a subclass for bind's assignment to succeed.
     */
    @NonNull
    public final ImageFilterView ivAvatar;

    @NonNull
    public final BadgesMineView lnMineBadgesContainer;

    @NonNull
    public final PlusLogoView lnPlusLogo;

    @NonNull
    public final TapAddCXTView lnTapCai;

    @NonNull
    public final ThirdVerifiedContainer lnVerifiedContainer;

    /**
     * ByRecyclerView and SmartRefreshLayout come from third-party libraries. The binding only
     * stores them, and the caller sets adapters and refresh listeners.
     */
    @NonNull
    public final ByRecyclerView rvVerify;

    @NonNull
    public final SmartRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView tvAirdropWebsite;

    @NonNull
    public final TextView tvBadgesAccelerator;

    @NonNull
    public final TextView tvBalanceCxc;

    @NonNull
    public final TextView tvEmptyBadges;

    /**
     * These three fields are AppCompatTextView, narrower than the TextView used for the other
     * labels. Callers can therefore use AppCompat-only methods on them without a cast.
     */
    @NonNull
    public final AppCompatTextView tvPreseasonTotalPoints;

    @NonNull
    public final AppCompatTextView tvSeason1TotalPoints;

    @NonNull
    public final AppCompatTextView tvTotalCai;

    @NonNull
    public final TextView tvTwitterName;

    @NonNull
    public final TextView tvUsername;

    public ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnCaiCalculation, @NonNull ImageView btnCaiDetail, @NonNull ImageView btnCaiRules, @NonNull TextView btnClaimSdid, @NonNull ImageView btnEditUsername, @NonNull ImageView btnJoinTelegram, @NonNull ImageView btnJoinTwitter, @NonNull ImageView btnSetting, @NonNull TextView btnVerifyTwitter, @NonNull ConstraintLayout clAssestsContainer, @NonNull ConstraintLayout clAvatarContainer, @NonNull ConstraintLayout clBagdesContainer, @NonNull ConstraintLayout clPreseasonContainer, @NonNull ConstraintLayout clSeason1Container, @NonNull CAICalculationView cxtCalculationView, @NonNull AddNumberView increaseNumContainer, @NonNull ImageFilterView ivAvatar, @NonNull BadgesMineView lnMineBadgesContainer, @NonNull PlusLogoView lnPlusLogo, @NonNull TapAddCXTView lnTapCai, @NonNull ThirdVerifiedContainer lnVerifiedContainer, @NonNull ByRecyclerView rvVerify, @NonNull SmartRefreshLayout swipeRefreshLayout, @NonNull TextView tvAirdropWebsite, @NonNull TextView tvBadgesAccelerator, @NonNull TextView tvBalanceCxc, @NonNull TextView tvEmptyBadges, @NonNull AppCompatTextView tvPreseasonTotalPoints, @NonNull AppCompatTextView tvSeason1TotalPoints, @NonNull AppCompatTextView tvTotalCai, @NonNull TextView tvTwitterName, @NonNull TextView tvUsername) {
        this.rootView = rootView;
        this.btnCaiCalculation = btnCaiCalculation;
        this.btnCaiDetail = btnCaiDetail;
        this.btnCaiRules = btnCaiRules;
        this.btnClaimSdid = btnClaimSdid;
        this.btnEditUsername = btnEditUsername;
        this.btnJoinTelegram = btnJoinTelegram;
        this.btnJoinTwitter = btnJoinTwitter;
        this.btnSetting = btnSetting;
        this.btnVerifyTwitter = btnVerifyTwitter;
        this.clAssestsContainer = clAssestsContainer;
        this.clAvatarContainer = clAvatarContainer;
        this.clBagdesContainer = clBagdesContainer;
        this.clPreseasonContainer = clPreseasonContainer;
        this.clSeason1Container = clSeason1Container;
        this.cxtCalculationView = cxtCalculationView;
        this.increaseNumContainer = increaseNumContainer;
        this.ivAvatar = ivAvatar;
        this.lnMineBadgesContainer = lnMineBadgesContainer;
        this.lnPlusLogo = lnPlusLogo;
        this.lnTapCai = lnTapCai;
        this.lnVerifiedContainer = lnVerifiedContainer;
        this.rvVerify = rvVerify;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvAirdropWebsite = tvAirdropWebsite;
        this.tvBadgesAccelerator = tvBadgesAccelerator;
        this.tvBalanceCxc = tvBalanceCxc;
        this.tvEmptyBadges = tvEmptyBadges;
        this.tvPreseasonTotalPoints = tvPreseasonTotalPoints;
        this.tvSeason1TotalPoints = tvSeason1TotalPoints;
        this.tvTotalCai = tvTotalCai;
        this.tvTwitterName = tvTwitterName;
        this.tvUsername = tvUsername;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, which Java
     * allows as a covariant return, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates fragment_main_account and binds it. When attachToParent is true, parent must be
     * non-null, because the root is added to it directly.
     */
    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes LayoutInflater return the layout's own root and use parent only to
        // build its layout params. With true it would return parent, and bind would then search
        // from the wrong view.
        View root = inflater.inflate(R.layout.fragment_main_account, parent, false);
        if (attachToParent) {
            // Adding the view after inflation matches attaching during inflation, while keeping
            // root as the value handed to bind.
            parent.addView(root);
        }
        // bind always receives the inflated root, never parent, whichever way attachToParent was
        // set.
        return bind(root);
    }

    /** Throws NullPointerException naming the first view that is missing. */
    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        // id is reused for every lookup so each throw reports the id that was just searched for.
        // Example: if btn_cai_detail is absent, btn_cai_calculation has already been found, and
        // the message names btn_cai_detail.
        int id = R.id.btn_cai_calculation;
        // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
        // result is cast to the variable's type on assignment, so a view of another class under
        // this id throws ClassCastException here.
        ImageView btnCaiCalculation = ViewBindings.findChildViewById(rootView, id);
        if (btnCaiCalculation == null) {
            // getResourceName gives the full package:type/entry form of the id, so the message
            // shows which layout id is missing rather than the raw integer.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.btn_cai_detail;
        ImageView btnCaiDetail = ViewBindings.findChildViewById(rootView, id);
        if (btnCaiDetail == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.btn_cai_rules;
        ImageView btnCaiRules = ViewBindings.findChildViewById(rootView, id);
        if (btnCaiRules == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The order of these blocks decides which view is reported when several are absent: only
        // the earliest in this order appears in the exception.
        id = R.id.btn_claim_sdid;
        TextView btnClaimSdid = ViewBindings.findChildViewById(rootView, id);
        if (btnClaimSdid == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.btn_edit_username;
        ImageView btnEditUsername = ViewBindings.findChildViewById(rootView, id);
        if (btnEditUsername == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.btn_join_telegram;
        ImageView btnJoinTelegram = ViewBindings.findChildViewById(rootView, id);
        if (btnJoinTelegram == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.btn_join_twitter;
        ImageView btnJoinTwitter = ViewBindings.findChildViewById(rootView, id);
        if (btnJoinTwitter == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.btn_setting;
        ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
        if (btnSetting == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.btn_verifyTwitter;
        TextView btnVerifyTwitter = ViewBindings.findChildViewById(rootView, id);
        if (btnVerifyTwitter == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // From here the containers are checked. A layout that lost a container fails here, before
        // any of the later widgets are looked up.
        id = R.id.cl_assests_container;
        ConstraintLayout clAssestsContainer = ViewBindings.findChildViewById(rootView, id);
        if (clAssestsContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.cl_avatar_container;
        ConstraintLayout clAvatarContainer = ViewBindings.findChildViewById(rootView, id);
        if (clAvatarContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.cl_bagdes_container;
        ConstraintLayout clBagdesContainer = ViewBindings.findChildViewById(rootView, id);
        if (clBagdesContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.cl_preseason_container;
        ConstraintLayout clPreseasonContainer = ViewBindings.findChildViewById(rootView, id);
        if (clPreseasonContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.cl_season1_container;
        ConstraintLayout clSeason1Container = ViewBindings.findChildViewById(rootView, id);
        if (clSeason1Container == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Project widget lookups work like the others. The cast to the project class happens at
        // this assignment, so the layout must declare this exact widget class or a subclass.
        id = R.id.cxt_calculation_view;
        CAICalculationView cxtCalculationView = ViewBindings.findChildViewById(rootView, id);
        if (cxtCalculationView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.increase_num_container;
        AddNumberView increaseNumContainer = ViewBindings.findChildViewById(rootView, id);
        if (increaseNumContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // A plain ImageView carrying iv_avatar is found here but fails the cast to ImageFilterView
        // at this assignment, and no later lookup runs.
        id = R.id.iv_avatar;
        ImageFilterView ivAvatar = ViewBindings.findChildViewById(rootView, id);
        if (ivAvatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ln_mine_badges_container;
        BadgesMineView lnMineBadgesContainer = ViewBindings.findChildViewById(rootView, id);
        if (lnMineBadgesContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ln_plus_logo;
        PlusLogoView lnPlusLogo = ViewBindings.findChildViewById(rootView, id);
        if (lnPlusLogo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ln_tap_cai;
        TapAddCXTView lnTapCai = ViewBindings.findChildViewById(rootView, id);
        if (lnTapCai == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ln_verified_container;
        ThirdVerifiedContainer lnVerifiedContainer = ViewBindings.findChildViewById(rootView, id);
        if (lnVerifiedContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Two third-party containers follow. They are found and typed like any other view, and no
        // adapter or listener is set on them here.
        id = R.id.rv_verify;
        ByRecyclerView rvVerify = ViewBindings.findChildViewById(rootView, id);
        if (rvVerify == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The refresh container is required like everything else. Without it bind throws, even
        // though it only wraps the content.
        id = R.id.swipeRefreshLayout;
        SmartRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (swipeRefreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_airdrop_website;
        TextView tvAirdropWebsite = ViewBindings.findChildViewById(rootView, id);
        if (tvAirdropWebsite == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_badges_accelerator;
        TextView tvBadgesAccelerator = ViewBindings.findChildViewById(rootView, id);
        if (tvBadgesAccelerator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Plain TextView lookups also accept any TextView subclass, such as AppCompatTextView,
        // because the assignment only needs TextView.
        id = R.id.tv_balance_cxc;
        TextView tvBalanceCxc = ViewBindings.findChildViewById(rootView, id);
        if (tvBalanceCxc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_empty_badges;
        TextView tvEmptyBadges = ViewBindings.findChildViewById(rootView, id);
        if (tvEmptyBadges == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // These three ids must resolve to AppCompatTextView. A plain TextView under one of them is
        // found, but the assignment throws ClassCastException.
        id = R.id.tv_preseason_total_points;
        AppCompatTextView tvPreseasonTotalPoints = ViewBindings.findChildViewById(rootView, id);
        if (tvPreseasonTotalPoints == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_season1_total_points;
        AppCompatTextView tvSeason1TotalPoints = ViewBindings.findChildViewById(rootView, id);
        if (tvSeason1TotalPoints == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_total_cai;
        AppCompatTextView tvTotalCai = ViewBindings.findChildViewById(rootView, id);
        if (tvTotalCai == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_twitter_name;
        TextView tvTwitterName = ViewBindings.findChildViewById(rootView, id);
        if (tvTwitterName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // tv_username is the last required lookup. Getting past it means a view was found for
        // every child field.
        id = R.id.tv_username;
        TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
        if (tvUsername == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root cast runs only after every child lookup. A root that is not a ConstraintLayout
        // therefore shows up as ClassCastException only when all children exist; otherwise the
        // NullPointerException for the first missing child is thrown first.
        return new ProfileBinding((ConstraintLayout) rootView, btnCaiCalculation, btnCaiDetail, btnCaiRules, btnClaimSdid, btnEditUsername, btnJoinTelegram, btnJoinTwitter, btnSetting, btnVerifyTwitter, clAssestsContainer, clAvatarContainer, clBagdesContainer, clPreseasonContainer, clSeason1Container, cxtCalculationView, increaseNumContainer, ivAvatar, lnMineBadgesContainer, lnPlusLogo, lnTapCai, lnVerifiedContainer, rvVerify, swipeRefreshLayout, tvAirdropWebsite, tvBadgesAccelerator, tvBalanceCxc, tvEmptyBadges, tvPreseasonTotalPoints, tvSeason1TotalPoints, tvTotalCai, tvTwitterName, tvUsername);
    }
}
