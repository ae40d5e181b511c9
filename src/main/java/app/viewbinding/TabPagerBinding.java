package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

/**
 * Tab screen with a title, a radio group, four tab text views and a pager. tab1 through tab4 take
 * the text arguments in order.
 */
public final class TabPagerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RadioGroup radioGroup;
    public final CommonTitleView titleView;
    public final TextView tab1;
    public final TextView tab2;
    public final TextView tab3;
    public final TextView tab4;
    public final ViewPager2 pager;

    public TabPagerBinding(ConstraintLayout root, RadioGroup radioGroup, CommonTitleView titleView, TextView tab1, TextView tab2, TextView tab3, TextView tab4, ViewPager2 pager) {
        this.root = root;
        this.radioGroup = radioGroup;
        this.titleView = titleView;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tab3 = tab3;
        this.tab4 = tab4;
        this.pager = pager;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /** The earnings screen's name for [tab1]: how many users chatted with the characters. */
    public TextView getTvInteractionNumber() {
        return tab1;
    }

    /** The earnings screen's name for [tab2]: the points earned today. */
    public TextView getTvTodayTotalEarnings() {
        return tab2;
    }

    /** The earnings screen's name for [tab3]: how many characters earn. */
    public TextView getTvTotalCharacter() {
        return tab3;
    }

    /** The earnings screen's name for [tab4]: the points earned in all. */
    public TextView getTvTotalEarnings() {
        return tab4;
    }
}
