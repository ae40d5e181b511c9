package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.jingbin.library.ByRecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * variant 0 returns rootView unchanged and 1 casts it to ConstraintLayout. 2 returns titleView as
 * a ConstraintLayout root. 3 casts rootView to RelativeLayout.
 */
public final class ListItemBinding implements ViewBinding {
    // 区分所绑定的布局，决定根视图取自哪个字段
    public final int variant;
    public final View rootView;
    public final View titleView;
    public final View actionView;
    public final View subtitleView;
    public final View extraView;

    public ListItemBinding(View rootView,
                           TextView titleView,
                           TextView subTitleView,
                           TextView moreTextView,
                           View accessoryView,
                           int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.titleView = titleView;
        // subTitleView is stored in actionView and moreTextView in subtitleView; field names do
        // not follow parameter names here.
        this.actionView = subTitleView;
        this.subtitleView = moreTextView;
        this.extraView = accessoryView;
    }

    public final ConstraintLayout asConstraintLayout() {
        switch (variant) {
            case 1: return (ConstraintLayout) rootView;
            case 2: return (ConstraintLayout) titleView;
            default: return (ConstraintLayout) rootView;
        }
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0: return rootView;
            case 1: return asConstraintLayout();
            case 2: return (ConstraintLayout) titleView;
            case 3: return (RelativeLayout) rootView;
            default: return asConstraintLayout();
        }
    }

    /**
     * Calls with a ViewGroup first and a TextView last resolve here. Each argument goes into the
     * field of the same name.
     */
    public ListItemBinding(ViewGroup rootView,
                           View actionView,
                           View subtitleView,
                           View extraView,
                           TextView titleView,
                           int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.actionView = actionView;
        this.subtitleView = subtitleView;
        this.extraView = extraView;
        this.titleView = titleView;
    }

    /**
     * Always variant 2: the ConstraintLayout passed as titleView is the root, and rootView is
     * never returned by getRoot.
     */
    public ListItemBinding(ConstraintLayout titleView,
                           View rootView,
                           ImageView actionView,
                           ConstraintLayout subtitleView,
                           ByRecyclerView extraView) {
        variant = 2;
        this.titleView = titleView;
        this.rootView = rootView;
        this.actionView = actionView;
        this.subtitleView = subtitleView;
        this.extraView = extraView;
    }

    // Variant 4 is the plots chat guide bar (widget_plots_chat_bottom_guided): actionView is the
    // loading frame, subtitleView the scrolling guide text, extraView the loading image and
    // titleView the guide text itself.

    /** Variant 4: the loading frame shown while a guided round is prepared. */
    public final FrameLayout getFlLoading() {
        return (FrameLayout) actionView;
    }

    /** Variant 4: the scroll view that holds the guide text. */
    public final HorizontalScrollView getGuideContainer() {
        return (HorizontalScrollView) subtitleView;
    }

    /** Variant 4: the animated loading image. */
    public final ImageView getIvLoading() {
        return (ImageView) extraView;
    }

    /** Variant 4: the scroll view of the guide text, as the guide bar's delayed step names it. */
    public final HorizontalScrollView getGuideScrollView() {
        return (HorizontalScrollView) subtitleView;
    }

    /** Variant 4: the guide text itself, as the guide bar's delayed step names it. */
    public final TextView getGuideText() {
        return (TextView) titleView;
    }

    /** Variant 4: the scroll view of the guide text, as the guide bar's step tap names it. */
    public final HorizontalScrollView getGuideScroll() {
        return (HorizontalScrollView) subtitleView;
    }

    /** Variant 4: the loading frame, as the guide bar's step tap names it. */
    public final FrameLayout getLoadingContainer() {
        return (FrameLayout) actionView;
    }
}
