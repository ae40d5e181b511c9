/*
 * Holds either of two share capture cards behind one type. Each constructor fills the four views
 * both cards share plus its own card's views and sets the other card's fields to null; getRoot
 * returns the root for either. Nothing here looks views up: callers pass views they have found and
 * a variant number.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;
import me.jingbin.library.ByRecyclerView;
import xyz.valsazo.gptx.widgets.ThirdVerifiedContainer;

/**
 * The share capture cards, one binding for the shrunk build's merged layouts: variant 1 is
 * view_badges_share_capture (BadgesDetailDialog's badge card), variant 2 is view_chat_capture
 * (ChatCaptureView's chat card). The views of the other variant's layout are null.
 */
public final class ChatCaptureBinding implements ViewBinding {
    /**
     * Plain View so either card's root fits.
     */
    @NonNull
    public final View rootView;
    /**
     * Stored exactly as the caller passes it; neither constructor sets or checks it, so code
     * branching on variant relies on callers pairing 1 with the badge constructor and 2 with the
     * chat one.
     */
    public final int variant;

    // Both cards
    public final View bottomDivider;
    public final ImageView ivShareLogo;
    public final CircleImageView ivUserAvatar;
    public final TextView tvUserName;

    // Variant 1: the badge card
    public final ImageView ivBadges;
    public final TextView tvBadgesRequirements;
    public final TextView tvBadgesRewards;
    public final TextView tvBadgesTip;
    public final TextView tvBadgesTitle;

    // Variant 2: the chat card
    public final View bottomBg;
    public final ThirdVerifiedContainer lnVerifiedContainer;
    /** The chat rows (rv_capture_chat). */
    public final ByRecyclerView recyclerView;
    public final View topBg;
    public final TextView tvUserTwitter;

    /** Variant 1, the badge card. */
    public ChatCaptureBinding(@NonNull View rootView, @NonNull View bottomDivider, @NonNull ImageView ivBadges,
            @NonNull ImageView ivShareLogo, @NonNull CircleImageView ivUserAvatar,
            @NonNull TextView tvBadgesRequirements, @NonNull TextView tvBadgesRewards,
            @NonNull TextView tvBadgesTip, @NonNull TextView tvBadgesTitle, @NonNull TextView tvUserName,
            int variant) {
        this.rootView = rootView;
        this.variant = variant;
        this.bottomDivider = bottomDivider;
        this.ivShareLogo = ivShareLogo;
        this.ivUserAvatar = ivUserAvatar;
        this.tvUserName = tvUserName;
        this.ivBadges = ivBadges;
        this.tvBadgesRequirements = tvBadgesRequirements;
        this.tvBadgesRewards = tvBadgesRewards;
        this.tvBadgesTip = tvBadgesTip;
        this.tvBadgesTitle = tvBadgesTitle;
        // Nulls every chat card field, so on a badge binding recyclerView, topBg and the rest read
        // null; test variant or the field before use.
        this.bottomBg = null;
        this.lnVerifiedContainer = null;
        this.recyclerView = null;
        this.topBg = null;
        this.tvUserTwitter = null;
    }

    /** Variant 2, the chat card. */
    public ChatCaptureBinding(@NonNull View rootView, @NonNull View bottomBg, @NonNull View bottomDivider,
            @NonNull ImageView ivShareLogo, @NonNull CircleImageView ivUserAvatar,
            @NonNull ThirdVerifiedContainer lnVerifiedContainer, @NonNull ByRecyclerView recyclerView,
            @NonNull View topBg, @NonNull TextView tvUserName, @NonNull TextView tvUserTwitter, int variant) {
        this.rootView = rootView;
        this.variant = variant;
        this.bottomDivider = bottomDivider;
        this.ivShareLogo = ivShareLogo;
        this.ivUserAvatar = ivUserAvatar;
        this.tvUserName = tvUserName;
        // Mirror of the badge constructor: the badge fields are nulled here, so ivBadges and the
        // tvBadges fields read null on a chat binding.
        this.ivBadges = null;
        this.tvBadgesRequirements = null;
        this.tvBadgesRewards = null;
        this.tvBadgesTip = null;
        this.tvBadgesTitle = null;
        this.bottomBg = bottomBg;
        this.lnVerifiedContainer = lnVerifiedContainer;
        this.recyclerView = recyclerView;
        this.topBg = topBg;
        this.tvUserTwitter = tvUserTwitter;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns whichever root the constructor received, with no check of variant.
        return rootView;
    }
}
