package ui.refresh;

import android.view.View;

import state.RefreshState;

import style.SpinnerStyle;

import internal.RefreshInternal;

/**
 * 刷新组件接口，是 {@link ui.refresh.RefreshHeader} 和 {@link ui.refresh.RefreshFooter} 的父接口
 */
public interface RefreshComponent extends RefreshInternal {

    void onMoving(float percent, int offset, int footerHeight, int maxDragHeight, boolean isDragging);

    void onReleased(LayoutProvider layout, int footerHeight, int extendHeight);

    void onStartAnimator(LayoutProvider layout, int footerHeight, int extendHeight);

    /**
     * layout comes from the caller through LayoutProvider, giving the component access to the
     * hosting ViewGroup.
     */
    int onFinish(LayoutProvider layout, boolean success);

    void onPullingDown(float percent, int offset, int footerHeight);

    SpinnerStyle getSpinnerStyle();

    void onStateChanged(RefreshState state, int height, int extendHeight);

    View getView();

    boolean isSupportHorizontalDrag();

    /**
     * Takes colors as varargs, so a call with no arguments passes an empty array.
     */
    void setPrimaryColors(int... colors);
}
