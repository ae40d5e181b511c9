package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.libpag.PAGView;

/**
 * Views of view_cxc_rewards (CXCRewardsView): the token icon, the reward effect and the counted
 * amount. tvAmount is the same view as tvRewards, under the name the count-up listener reads.
 */
public final class CxcRewardsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivRewards;
    public final PAGView pagRewards;
    public final TextView tvRewards;
    public final TextView tvAmount;

    public CxcRewardsBinding(ConstraintLayout rootView, ImageView ivRewards, PAGView pagRewards, TextView tvRewards) {
        this.rootView = rootView;
        this.ivRewards = ivRewards;
        this.pagRewards = pagRewards;
        this.tvRewards = tvRewards;
        this.tvAmount = tvRewards;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
