/*
 * On going idle, a CarouselLayoutManager list smooth-scrolls by the pixel offset of its child
 * nearest the centre, centring that child; other lists are untouched.
 */
package com.mig35.carousellayoutmanager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for com.mig35:carousellayoutmanager's CenterScrollListener: when a carousel list comes
 * to rest, it scrolls on until the item nearest the centre sits exactly there.
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(layoutManager instanceof CarouselLayoutManager)) {
            return;
        }
        CarouselLayoutManager carousel = (CarouselLayoutManager) layoutManager;
        View nearest = null;
        int nearestOffset = 0;
        for (int i = 0; i < carousel.getChildCount(); i++) {
            View child = carousel.getChildAt(i);
            if (child == null) {
                continue;
            }
            int offset = carousel.offsetFromCenter(child);
            if (nearest == null || Math.abs(offset) < Math.abs(nearestOffset)) {
                nearest = child;
                nearestOffset = offset;
            }
        }
        if (nearest != null && nearestOffset != 0) {
            if (carousel.getOrientation() == CarouselLayoutManager.HORIZONTAL) {
                recyclerView.smoothScrollBy(nearestOffset, 0);
            } else {
                recyclerView.smoothScrollBy(0, nearestOffset);
            }
        }
    }
}
