/*
 * Gives a team member row typed access to its avatar, name, last-login time, notify text, points,
 * verified name and verified-badge container. inflate builds the row unattached, attaches it only
 * when asked, and hands the root to bind. bind finds each view by id in a fixed order and throws
 * at the first one absent, so a binding built this way has every field set. A caller with an
 * already inflated row can call bind directly.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.widgets.ThirdVerifiedContainer;

/**
 * Binding of item_team_member_rewards, one member row of the team lists (TeamMemberRewardsAdapter builds it).
 */
public final class ItemTeamMemberRewardsBinding implements ViewBinding {
    /**
     * Private, so the row root is reached only through getRoot, typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageFilterView ivAvatar;

    @NonNull
    public final ThirdVerifiedContainer lnVerifiedContainer;

    @NonNull
    public final TextView tvLastLoginTime;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNotify;

    /**
     * Typed as AppCompatTextView, so AppCompat-only text methods are available on the points text
     * without a cast.
     */
    @NonNull
    public final AppCompatTextView tvTotalPoints;

    @NonNull
    public final TextView tvVerifiedName;

    /**
     * Views are stored as passed; nothing here checks for null or that they belong to the same
     * row.
     */
    public ItemTeamMemberRewardsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView ivAvatar, @NonNull ThirdVerifiedContainer lnVerifiedContainer, @NonNull TextView tvLastLoginTime, @NonNull TextView tvName, @NonNull TextView tvNotify, @NonNull AppCompatTextView tvTotalPoints, @NonNull TextView tvVerifiedName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.lnVerifiedContainer = lnVerifiedContainer;
        this.tvLastLoginTime = tvLastLoginTime;
        this.tvName = tvName;
        this.tvNotify = tvNotify;
        this.tvTotalPoints = tvTotalPoints;
        this.tvVerifiedName = tvVerifiedName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTeamMemberRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added by hand below only when attachToParent is true, so with false the
        // caller attaches it; the true case needs a non-null parent.
        View root = inflater.inflate(R.layout.item_team_member_rewards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view that is missing. */
    @NonNull
    public static ItemTeamMemberRewardsBinding bind(@NonNull View rootView) {
        // id is reused for every lookup, so when a check fails it still names the view just
        // searched. Views are checked in this order, so with two missing only the earlier one is
        // reported, such as iv_avatar before tv_name.
        int id = R.id.iv_avatar;
        ImageFilterView ivAvatar = ViewBindings.findChildViewById(rootView, id);
        if (ivAvatar == null) {
            // getResourceName turns the int id into its package:type/entry name for the message.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ln_verified_container;
        ThirdVerifiedContainer lnVerifiedContainer = ViewBindings.findChildViewById(rootView, id);
        if (lnVerifiedContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_last_login_time;
        TextView tvLastLoginTime = ViewBindings.findChildViewById(rootView, id);
        if (tvLastLoginTime == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_name;
        TextView tvName = ViewBindings.findChildViewById(rootView, id);
        if (tvName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_notify;
        TextView tvNotify = ViewBindings.findChildViewById(rootView, id);
        if (tvNotify == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_total_points;
        AppCompatTextView tvTotalPoints = ViewBindings.findChildViewById(rootView, id);
        if (tvTotalPoints == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_verified_name;
        TextView tvVerifiedName = ViewBindings.findChildViewById(rootView, id);
        if (tvVerifiedName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root must be a ConstraintLayout; any other root type makes this cast throw
        // ClassCastException.
        return new ItemTeamMemberRewardsBinding((ConstraintLayout) rootView, ivAvatar, lnVerifiedContainer, tvLastLoginTime, tvName, tvNotify, tvTotalPoints, tvVerifiedName);
    }
}
