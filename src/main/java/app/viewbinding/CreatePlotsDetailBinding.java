/*
 * Holds the plot detail form's views as public final fields filled from the constructor. Besides
 * getRoot, two getters give the scroll view and the description title under the names the focus
 * and scroll code uses. The class has no inflate or bind of its own and does no lookups.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import xyz.valsazo.gptx.widgets.common.edittext.ScrollEditText;
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

/**
 * Binding of the plot detail form (activity_plots_create_detail): name, description and
 * prologue fields, the guided-rounds row and the action buttons. CreatePlotsDetailActivity looks
 * the views up; the constructor stores them without checks.
 */
public final class CreatePlotsDetailBinding implements ViewBinding {
    /**
     * The form's top-level view, returned by getRoot.
     */
    public final ConstraintLayout root;
    public final TextView btnAiGenerate;
    public final LinearLayout btnEditGuide;
    public final TextView btnGuidedGenerate;
    public final TextView btnSave;
    public final ConstraintLayout clContainer;
    public final ScrollEditText etDescription;
    public final EditText etName;
    public final ScrollEditText etPrologue;
    public final NestedScrollView nestedScrollView;
    public final CommonTitleView titleView;
    public final TextView tvDescriptionInputNum;
    public final TextView tvDescriptionTitle;
    public final TextView tvEditGuide;
    public final TextView tvGuidedNum;
    public final TextView tvNameInputNum;
    public final TextView tvPrologueInputNum;

    /**
     * Arguments are stored as given. A null passed in stays null in its field, and so does
     * whatever getter returns that field.
     */
    public CreatePlotsDetailBinding(ConstraintLayout root, TextView btnAiGenerate,
            LinearLayout btnEditGuide, TextView btnGuidedGenerate, TextView btnSave,
            ConstraintLayout clContainer, ScrollEditText etDescription, EditText etName,
            ScrollEditText etPrologue, NestedScrollView nestedScrollView, CommonTitleView titleView,
            TextView tvDescriptionInputNum, TextView tvDescriptionTitle, TextView tvEditGuide,
            TextView tvGuidedNum, TextView tvNameInputNum, TextView tvPrologueInputNum) {
        this.root = root;
        this.btnAiGenerate = btnAiGenerate;
        this.btnEditGuide = btnEditGuide;
        this.btnGuidedGenerate = btnGuidedGenerate;
        this.btnSave = btnSave;
        this.clContainer = clContainer;
        this.etDescription = etDescription;
        this.etName = etName;
        this.etPrologue = etPrologue;
        this.nestedScrollView = nestedScrollView;
        this.titleView = titleView;
        this.tvDescriptionInputNum = tvDescriptionInputNum;
        this.tvDescriptionTitle = tvDescriptionTitle;
        this.tvEditGuide = tvEditGuide;
        this.tvGuidedNum = tvGuidedNum;
        this.tvNameInputNum = tvNameInputNum;
        this.tvPrologueInputNum = tvPrologueInputNum;
    }

    /**
     * Returns the root as a View for the ViewBinding contract.
     */
    @Override
    public View getRoot() {
        return root;
    }

    /** The form's scroll view. */
    public NestedScrollView getScrollView() {
        // The same object as nestedScrollView.
        return nestedScrollView;
    }

    /**
     * The description title, where the form scrolls to while the prologue waits for focus (so the
     * fields below it stay above the keyboard).
     */
    public TextView getAnchorView() {
        // The same object as tvDescriptionTitle.
        return tvDescriptionTitle;
    }
}
