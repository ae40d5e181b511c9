/*
 * Holds a LinearLayout root with a TextView and an inner LinearLayout row. The constructor stores
 * tvTitle as textView and starLayout as row, and getRoot returns the root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TextRowBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView textView;
    public final LinearLayout row;

    public TextRowBinding(LinearLayout root, TextView tvTitle, LinearLayout starLayout) {
        this.root = root;
        this.textView = tvTitle;
        this.row = starLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
