/*
 * Holds a ConstraintLayout root with an ImageView and two TextViews, and getRoot returns the root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TwoTextBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView imageView;
    public final TextView textView1;
    public final TextView textView2;

    /**
     * Mapped by position: ivCloseIcon becomes imageView, tvEmptyTitle becomes textView1 and
     * tvEmptySubtitle becomes textView2.
     */
    public TwoTextBinding(ConstraintLayout root, ImageView ivCloseIcon, TextView tvEmptyTitle, TextView tvEmptySubtitle) {
        this.root = root;
        this.imageView = ivCloseIcon;
        this.textView1 = tvEmptyTitle;
        this.textView2 = tvEmptySubtitle;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
