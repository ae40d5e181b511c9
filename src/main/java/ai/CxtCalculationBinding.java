/*
 * Gathers the points calculation view's layout as final fields: the title, the three tab
 * containers with their inner rows and numbers, and the three cards as nested bindings. The
 * accelerator card arrives already built as an AcceleratorBinding. The active and passive cards
 * use the shared ActivePointsBinding and MultiStateBinding types, so their views are reached
 * through those types' fields.
 */
package ai;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.viewbinding.ActivePointsBinding;
import app.viewbinding.MultiStateBinding;

/**
 * CXTCalculationView's layout (view_airdrop_cxt_calculation): the three tabs (my points, passive,
 * booster), their numbers and the three cards. CXTCalculationView looks the views up.
 */
public final class CxtCalculationBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AcceleratorBinding acceleratorBinding;
    public final ActivePointsBinding activePointsBinding;
    public final LinearLayout lnBoosterContainer;
    public final LinearLayout lnBoosterInnerContainer;
    public final LinearLayout lnMyPointsContainer;
    public final LinearLayout lnMyPointsInnerContainer;
    public final LinearLayout lnPassiveContainer;
    public final LinearLayout lnPassiveInnerContainer;
    public final MultiStateBinding passivePointsBinding;
    public final AppCompatTextView tvBoosterNum;
    public final AppCompatTextView tvMyPointsNum;
    public final AppCompatTextView tvPassiveIncomeNum;
    public final TextView tvTitle;

    /**
     * Parameters come in field order: root first, then the rest by name. The three
     * AppCompatTextViews share one type, and so do the six LinearLayouts, so a swap compiles but
     * shows a number in the wrong tab.
     */
    public CxtCalculationBinding(ConstraintLayout rootView, AcceleratorBinding acceleratorBinding,
            ActivePointsBinding activePointsBinding, LinearLayout lnBoosterContainer,
            LinearLayout lnBoosterInnerContainer, LinearLayout lnMyPointsContainer,
            LinearLayout lnMyPointsInnerContainer, LinearLayout lnPassiveContainer,
            LinearLayout lnPassiveInnerContainer, MultiStateBinding passivePointsBinding,
            AppCompatTextView tvBoosterNum, AppCompatTextView tvMyPointsNum,
            AppCompatTextView tvPassiveIncomeNum, TextView tvTitle) {
        this.rootView = rootView;
        this.acceleratorBinding = acceleratorBinding;
        this.activePointsBinding = activePointsBinding;
        this.lnBoosterContainer = lnBoosterContainer;
        this.lnBoosterInnerContainer = lnBoosterInnerContainer;
        this.lnMyPointsContainer = lnMyPointsContainer;
        this.lnMyPointsInnerContainer = lnMyPointsInnerContainer;
        this.lnPassiveContainer = lnPassiveContainer;
        this.lnPassiveInnerContainer = lnPassiveInnerContainer;
        this.passivePointsBinding = passivePointsBinding;
        this.tvBoosterNum = tvBoosterNum;
        this.tvMyPointsNum = tvMyPointsNum;
        this.tvPassiveIncomeNum = tvPassiveIncomeNum;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrows getRoot's return type to ConstraintLayout, a covariant override Java allows, so
     * callers get the layout without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
