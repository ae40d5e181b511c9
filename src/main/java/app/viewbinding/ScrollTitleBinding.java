package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

/**
 * Binding for a titled scrolling screen with an action row, a label and two side panels. The
 * constructor stores arguments without checks, so a null argument stays null.
 */
public final class ScrollTitleBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout actionRow;
    public final TextView label;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final NestedScrollView scrollView;
    public final CommonTitleView titleView;

    public ScrollTitleBinding(ConstraintLayout root, LinearLayout actionRow, TextView label, LinearLayout leftPanel, LinearLayout rightPanel, NestedScrollView scrollView, CommonTitleView titleView) {
        this.root = root;
        this.actionRow = actionRow;
        this.label = label;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.scrollView = scrollView;
        this.titleView = titleView;
    }

    /**
     * Returns the outer ConstraintLayout, not the scroll view.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }

    // The plot guide editor (activity_plots_create_guide) names these views after their ids.

    /** The add-a-round button (the action row). */
    public final LinearLayout getBtnAddGuide() {
        return this.actionRow;
    }

    /** The save button (the label). */
    public final TextView getBtnSave() {
        return this.label;
    }

    /** The content column that takes the keyboard padding (the left panel). */
    public final LinearLayout getLnContainer() {
        return this.leftPanel;
    }

    /** The list of AI and user rounds (the right panel). */
    public final LinearLayout getLnGuideContainer() {
        return this.rightPanel;
    }
}
