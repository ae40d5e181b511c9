/*
 * Holds the views of a screen on a ConstraintLayout root: two image buttons, a FrameLayout, an
 * ImageView, an IntimacyStageLevelView and a ViewPager2 for paged content. The constructor stores
 * each reference once, with no lookup, and getRoot returns the root. The caller can then attach it
 * and reach the children through the public fields.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import xyz.valsazo.gptx.widgets.IntimacyStageLevelView;

public final class IntimacyBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView btnClose;
    public final ImageView btnIntimacyFaq;
    public final FrameLayout frame;
    public final ImageView ivLoading;
    public final IntimacyStageLevelView levelProgressContainer;
    public final ViewPager2 pager;

    /**
     * Positional mapping: the argument named tvDays is the ViewPager2 stored as pager.
     * ivCloseIcon, ivHeader and ivBadge become btnClose, btnIntimacyFaq and ivLoading.
     */
    public IntimacyBinding(ConstraintLayout root, ImageView ivCloseIcon, ImageView ivHeader, FrameLayout flBadge, ImageView ivBadge, IntimacyStageLevelView vStage, ViewPager2 tvDays) {
        this.root = root;
        this.btnClose = ivCloseIcon;
        this.btnIntimacyFaq = ivHeader;
        this.frame = flBadge;
        this.ivLoading = ivBadge;
        this.levelProgressContainer = vStage;
        this.pager = tvDays;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
