package com.mig35.carousellayoutmanager;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Stand-in for com.mig35:carousellayoutmanager's CarouselZoomPostLayoutListener: the centre item
 * is drawn at full size and the others shrink with their distance from it.
 */
public class CarouselZoomPostLayoutListener extends CarouselLayoutManager.PostLayoutListener {

    private final float scaleMultiplier;

    public CarouselZoomPostLayoutListener() {
        this(0.17f);
    }

    public CarouselZoomPostLayoutListener(float scaleMultiplier) {
        this.scaleMultiplier = scaleMultiplier;
    }

    @Override
    public void transformChild(@NonNull View child, float itemPositionToCenterDiff, int orientation) {
        float scale = 1.0f - scaleMultiplier * Math.min(1.0f, Math.abs(itemPositionToCenterDiff));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
