/*
 * Holds a ConstraintLayout root with a LevelCircleProgressView, a CommonTitleView and three text
 * views. It stores them as given and returns the root from getRoot.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.valsazo.gptx.widgets.LevelCircleProgressView;
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

public final class LevelProgressBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LevelCircleProgressView progressView;
    public final CommonTitleView titleView;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;

    /**
     * Mapped by position: clContainer becomes the progress view, and tvNextLabel, tvNextValue and
     * tvCurrentLabel become textView1, textView2 and textView3 in that order.
     */
    public LevelProgressBinding(ConstraintLayout root, LevelCircleProgressView clContainer, CommonTitleView tvTitle, TextView tvNextLabel, TextView tvNextValue, TextView tvCurrentLabel) {
        this.root = root;
        this.progressView = clContainer;
        this.titleView = tvTitle;
        this.textView1 = tvNextLabel;
        this.textView2 = tvNextValue;
        this.textView3 = tvCurrentLabel;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
