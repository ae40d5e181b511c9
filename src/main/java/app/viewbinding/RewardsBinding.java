/*
 * Holds a ConstraintLayout root with an ImageView, an inner ConstraintLayout, a CXCRewardsView and
 * a ByRecyclerView, and getRoot returns the outer root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.jingbin.library.ByRecyclerView;

import xyz.valsazo.gptx.widgets.CXCRewardsView;

public final class RewardsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView imageView;
    public final ConstraintLayout container;
    public final CXCRewardsView rewardsView;
    public final ByRecyclerView listView;

    /**
     * Mapped by position: ivCloseIcon becomes imageView, tvCredits the rewards view and rvItems
     * the list. root and container are distinct fields of the same type, so their order matters.
     */
    public RewardsBinding(ConstraintLayout root, ImageView ivCloseIcon, ConstraintLayout container, CXCRewardsView tvCredits, ByRecyclerView rvItems) {
        this.root = root;
        this.imageView = ivCloseIcon;
        this.container = container;
        this.rewardsView = tvCredits;
        this.listView = rvItems;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
