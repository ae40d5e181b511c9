package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding of view_badges_share_capture, the offscreen card BadgesDetailDialog draws into an image
 * to share a badge. variant is the layout's index in the shrunk build's merged binding; it is kept
 * for the callers and not read.
 */
public final class ChatCaptureBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final ImageView ivBadges;

    @NonNull
    public final ImageView ivShareLogo;

    @NonNull
    public final CircleImageView ivUserAvatar;

    @NonNull
    public final TextView tvBadgesRequirements;

    @NonNull
    public final TextView tvBadgesRewards;

    @NonNull
    public final TextView tvBadgesTip;

    @NonNull
    public final TextView tvBadgesTitle;

    @NonNull
    public final TextView tvUserName;

    public ChatCaptureBinding(@NonNull LinearLayout rootView, @NonNull View bottomDivider, @NonNull ImageView ivBadges, @NonNull ImageView ivShareLogo, @NonNull CircleImageView ivUserAvatar, @NonNull TextView tvBadgesRequirements, @NonNull TextView tvBadgesRewards, @NonNull TextView tvBadgesTip, @NonNull TextView tvBadgesTitle, @NonNull TextView tvUserName, int variant) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.ivBadges = ivBadges;
        this.ivShareLogo = ivShareLogo;
        this.ivUserAvatar = ivUserAvatar;
        this.tvBadgesRequirements = tvBadgesRequirements;
        this.tvBadgesRewards = tvBadgesRewards;
        this.tvBadgesTip = tvBadgesTip;
        this.tvBadgesTitle = tvBadgesTitle;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
