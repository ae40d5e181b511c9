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
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final FrameLayout frame;
    public final ImageView imageView3;
    public final IntimacyStageLevelView stageView;
    public final ViewPager2 pager;

    /**
     * Positional mapping: the argument named tvDays is the ViewPager2 stored as pager.
     * ivCloseIcon, ivHeader and ivBadge become imageView1, imageView2 and imageView3.
     */
    public IntimacyBinding(ConstraintLayout root, ImageView ivCloseIcon, ImageView ivHeader, FrameLayout flBadge, ImageView ivBadge, IntimacyStageLevelView vStage, ViewPager2 tvDays) {
        this.root = root;
        this.imageView1 = ivCloseIcon;
        this.imageView2 = ivHeader;
        this.frame = flBadge;
        this.imageView3 = ivBadge;
        this.stageView = vStage;
        this.pager = tvDays;
    }

    @Override
    public final View b() {
        return this.root;
    }
}
