/*
 * Holds a ConstraintLayout root with a RoundConstraintLayout, a CommonTitleView, two TextViews and
 * an AppCompatTextView, and returns the root from getRoot.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout;
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

public final class RoundTitleBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RoundConstraintLayout roundLayout;
    public final CommonTitleView titleView;
    public final TextView textView1;
    public final TextView textView2;
    public final AppCompatTextView titleText;

    /**
     * Mapped by position: tvTitle and tvSubtitle become textView1 and textView2, while tvEntry,
     * not tvTitle, is stored as titleText. A caller reaching for the title text by field name must
     * use textView1.
     */
    public RoundTitleBinding(ConstraintLayout root, RoundConstraintLayout roundedLayout, CommonTitleView titleView, TextView tvTitle, TextView tvSubtitle, AppCompatTextView tvEntry) {
        this.root = root;
        this.roundLayout = roundedLayout;
        this.titleView = titleView;
        this.textView1 = tvTitle;
        this.textView2 = tvSubtitle;
        this.titleText = tvEntry;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
