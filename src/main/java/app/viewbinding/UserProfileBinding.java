/*
 * Holds a ConstraintLayout root with a CircleImageView, a ThirdVerifiedContainer and five
 * TextViews, and returns the root from getRoot.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import me.jingbin.library.ByRecyclerView;

import xyz.valsazo.gptx.widgets.ThirdVerifiedContainer;

public final class UserProfileBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CircleImageView avatarView;
    public final ThirdVerifiedContainer verifiedBadge;
    public final TextView nameText;
    public final TextView infoText;
    public final TextView statusText;
    public final TextView countText;
    public final TextView extraText;

    /**
     * Fields take arguments by position: ivCloseIcon becomes avatarView and tvVerifiedBadge
     * becomes verifiedBadge. tvTitle, tvSubtitle, tvIndex, tvStageLabel and tvStageTip become
     * nameText, infoText, statusText, countText and extraText in that order. The five text
     * arguments share one type, so their order alone decides which field each lands in.
     */
    public UserProfileBinding(ConstraintLayout root, CircleImageView ivCloseIcon, ThirdVerifiedContainer tvVerifiedBadge, ByRecyclerView rvItems, TextView tvTitle, TextView tvSubtitle, TextView tvIndex, TextView tvStageLabel, TextView tvStageTip) {
        this.root = root;
        this.avatarView = ivCloseIcon;
        this.verifiedBadge = tvVerifiedBadge;
        this.nameText = tvTitle;
        this.infoText = tvSubtitle;
        this.statusText = tvIndex;
        this.countText = tvStageLabel;
        this.extraText = tvStageTip;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
