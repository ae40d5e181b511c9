/*
 * Holds the already-found views of the badge detail dialog, so the dialog can fill the name, type,
 * requirements, rewards and progress texts, swap the badge images and wire the close and share
 * buttons. The constructor only stores what it is given, with no lookup or check, so whoever
 * builds it decides which view ends up in each field. getRoot hands back the root for the dialog
 * to show.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of dialog_badges_detail (BadgesDetailDialog builds it). container is the root itself: the
 * dialog changes its background with the badge's state.
 */
public final class DialogBadgesDetailBinding implements ViewBinding {
    /**
     * Private, so code outside reaches the root only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView btnShareBadges;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView ivBadges;

    @NonNull
    public final ImageView ivBadgesActive;

    @NonNull
    public final LinearLayout lnActiveContainer;

    @NonNull
    public final LinearLayout lnBtnGroup;

    @NonNull
    public final TextView tvBadgesName;

    @NonNull
    public final TextView tvBadgesProgress;

    @NonNull
    public final TextView tvBadgesRequirements;

    @NonNull
    public final TextView tvBadgesRewards;

    @NonNull
    public final TextView tvBadgesType;

    public DialogBadgesDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView btnShareBadges, @NonNull LinearLayout container, @NonNull ImageView ivBadges, @NonNull ImageView ivBadgesActive, @NonNull LinearLayout lnActiveContainer, @NonNull LinearLayout lnBtnGroup, @NonNull TextView tvBadgesName, @NonNull TextView tvBadgesProgress, @NonNull TextView tvBadgesRequirements, @NonNull TextView tvBadgesRewards, @NonNull TextView tvBadgesType) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnShareBadges = btnShareBadges;
        this.container = container;
        this.ivBadges = ivBadges;
        this.ivBadgesActive = ivBadgesActive;
        this.lnActiveContainer = lnActiveContainer;
        this.lnBtnGroup = lnBtnGroup;
        this.tvBadgesName = tvBadgesName;
        this.tvBadgesProgress = tvBadgesProgress;
        this.tvBadgesRequirements = tvBadgesRequirements;
        this.tvBadgesRewards = tvBadgesRewards;
        this.tvBadgesType = tvBadgesType;
    }

    /**
     * Declared to return LinearLayout rather than View, so callers can use LinearLayout methods on
     * the root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
