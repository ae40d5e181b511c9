package com.mig35.carousellayoutmanager;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.mig35:carousellayoutmanager's CarouselLayoutManager (not served by the
 * registry here). It lays the items out in one row or column like a LinearLayoutManager; after
 * each layout and scroll it hands every child to the post-layout listener (with its distance from
 * the centre, in items) and reports the item nearest the centre to the selection listeners when
 * it changes (posted to the main thread). maxVisibleItems is kept but does not limit the layout.
 */
public class CarouselLayoutManager extends LinearLayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();
    @Nullable
    private PostLayoutListener postLayoutListener;
    private int maxVisibleItems = 2;
    private int centerItemPosition = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        this(orientation);
    }

    public void setPostLayoutListener(@Nullable PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public int getMaxVisibleItems() {
        return maxVisibleItems;
    }

    public void addOnItemSelectionListener(@NonNull OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    public void removeOnItemSelectionListener(@NonNull OnCenterItemSelectionListener listener) {
        selectionListeners.remove(listener);
    }

    public int getCenterItemPosition() {
        return centerItemPosition;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        afterMove();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        afterMove();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        afterMove();
        return scrolled;
    }

    /** The distance of [child]'s centre from the list's centre, in pixels along the scroll axis. */
    int offsetFromCenter(View child) {
        if (getOrientation() == HORIZONTAL) {
            int center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
            return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - center;
        }
        int center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        return (getDecoratedTop(child) + getDecoratedBottom(child)) / 2 - center;
    }

    private void afterMove() {
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            int offset = offsetFromCenter(child);
            int size = getOrientation() == HORIZONTAL ? child.getWidth() : child.getHeight();
            if (postLayoutListener != null && size > 0) {
                postLayoutListener.transformChild(child, offset / (float) size, getOrientation());
            }
            if (Math.abs(offset) < nearestDistance) {
                nearestDistance = Math.abs(offset);
                nearest = child;
            }
        }
        int position = nearest == null ? RecyclerView.NO_POSITION : getPosition(nearest);
        if (position != centerItemPosition) {
            centerItemPosition = position;
            if (position != RecyclerView.NO_POSITION) {
                // Told after the layout or scroll pass, as the library does, so that a listener
                // may change the adapter's items.
                new Handler(Looper.getMainLooper()).post(() -> {
                    for (OnCenterItemSelectionListener listener : new ArrayList<>(selectionListeners)) {
                        listener.onCenterItemChanged(position);
                    }
                });
            }
        }
    }

    /** Hears which item is at the centre after a layout or scroll. */
    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    /** Changes how a child looks from its distance to the centre (in items, negative before it). */
    public abstract static class PostLayoutListener {
        public abstract void transformChild(@NonNull View child, float itemPositionToCenterDiff, int orientation);
    }
}
