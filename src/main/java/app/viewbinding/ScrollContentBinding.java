/*
 * Holds a ConstraintLayout root with three LinearLayout rows, an image, a text view and a
 * NestedScrollView. Two fields are aliases: lnAddQa is the same object as contentRow, and
 * lnQaContainer is the same object as row2. A change through either name therefore reaches one
 * view.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

public final class ScrollContentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout contentRow;
    public final ImageView imageView;
    public final TextView textView;
    public final LinearLayout row1;
    public final LinearLayout row2;
    public final NestedScrollView scrollView;
    /** contentRow under the Q&A screen's name: the add button. */
    public final LinearLayout lnAddQa;
    /** row2 under the Q&A screen's name: the list of question/answer rows. */
    public final LinearLayout lnQaContainer;

    /**
     * Mapped by position: bodyContent becomes contentRow, ivBadge becomes imageView, tvMonth
     * becomes textView, titleRow becomes row1 and lineRow becomes row2.
     */
    public ScrollContentBinding(ConstraintLayout root, LinearLayout bodyContent, ImageView ivBadge, TextView tvMonth, LinearLayout titleRow, LinearLayout lineRow, NestedScrollView scrollView) {
        this.root = root;
        this.contentRow = bodyContent;
        this.imageView = ivBadge;
        this.textView = tvMonth;
        this.row1 = titleRow;
        this.row2 = lineRow;
        this.scrollView = scrollView;
        this.lnAddQa = bodyContent;
        this.lnQaContainer = lineRow;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
