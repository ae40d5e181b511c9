/*
 * Declares the callbacks a refresh view receives as the user drags and releases and as the refresh
 * finishes, plus the view itself, its spinner style and its colors.
 */
package ui.refresh;

import android.view.View;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;

/**
 * 刷新组件接口，是 {@link ui.refresh.RefreshHeader} 和 {@link ui.refresh.RefreshFooter} 的父接口
 */
public interface RefreshComponent extends OnStateChangedListener {

    void onMoving(float percent, int offset, int footerHeight, int maxDragHeight, boolean isDragging);

    void onReleased(LayoutProvider layout, int footerHeight, int extendHeight);

    void onStartAnimator(LayoutProvider layout, int footerHeight, int extendHeight);

    int onFinish(LayoutProvider layout, boolean success);

    void onPullingDown(float percent, int offset, int footerHeight);

    SpinnerStyle getSpinnerStyle();

    /**
     * An implementer must provide this three-argument form as well as whatever
     * OnStateChangedListener itself declares.
     */
    void onStateChanged(RefreshState state, int height, int extendHeight);

    View getView();

    boolean isSupportHorizontalDrag();

    /**
     * A call with no colors passes an empty array, not null.
     */
    void setPrimaryColors(int... colors);
}
