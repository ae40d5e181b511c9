/*
 * Holds a LinearLayout root with a TextView and an inner LinearLayout. tvBalance is stored as
 * textView and starLayout as container, and getRoot returns the root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TwoTextRowBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView textView;
    public final LinearLayout container;

    public TwoTextRowBinding(LinearLayout root, TextView tvBalance, LinearLayout starLayout) {
        this.root = root;
        this.textView = tvBalance;
        this.container = starLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
