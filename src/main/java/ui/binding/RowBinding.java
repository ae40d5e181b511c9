/*
 * Serves several row layouts through one binding holding up to three views, with variant choosing
 * the class that primaryView is cast to when getRoot returns it. Variants 0 and 2 return it
 * uncast, 5 as a TextInputLayout, 7 as the app's RoundConstraintLayout, 8 as a FrameLayout, and
 * any other value as a LinearLayout; a root of the wrong class throws ClassCastException.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout;

public final class RowBinding implements ViewBinding {
    // 区分所绑定的布局，决定根视图的类型
    public final int variant;
    public final View primaryView;
    public final View secondaryView;
    public final View tertiaryView;

    public RowBinding(View primaryView, View secondaryView, View tertiaryView, int variant) {
        this.variant = variant;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
    }

    /**
     * Every branch casts primaryView in the same way, so the listed variants differ only in name;
     * secondaryView and tertiaryView are never read in this class.
     */
    public final LinearLayout asLinearLayout() {
        switch (variant) {
            case 1: return (LinearLayout) primaryView;
            case 3: return (LinearLayout) primaryView;
            case 4: return (LinearLayout) primaryView;
            case 6: return (LinearLayout) primaryView;
            case 9: return (LinearLayout) primaryView;
            default: return (LinearLayout) primaryView;
        }
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0: return primaryView;
            case 1: return asLinearLayout();
            case 2: return primaryView;
            case 3: return asLinearLayout();
            case 4: return asLinearLayout();
            case 5: return (TextInputLayout) primaryView;
            case 6: return asLinearLayout();
            case 7: return (RoundConstraintLayout) primaryView;
            case 8: return (FrameLayout) primaryView;
            case 9: return asLinearLayout();
            default: return asLinearLayout();
        }
    }
}
