/*
 * Holds a LinearLayout root and two TextViews. The constructor stores the argument named spacer as
 * textView1 and tvFeature as textView2, and getRoot returns the root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TwoTextLinearBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView textView1;
    public final TextView textView2;

    public TwoTextLinearBinding(LinearLayout root, TextView spacer, TextView tvFeature) {
        this.root = root;
        this.textView1 = spacer;
        this.textView2 = tvFeature;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
