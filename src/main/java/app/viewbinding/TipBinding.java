/*
 * Wraps an existing view as a tip. bind casts the view to LinearLayout, finds the tv_tip text view
 * inside it and builds the binding, and it throws if that child is absent.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import xyz.valsazo.gptx.R;

public final class TipBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tipText;

    public TipBinding(LinearLayout root, LinearLayout starLayout, TextView tipText, int variant) {
        this.root = root;
        this.tipText = tipText;
    }

    /**
     * The given view itself becomes the root, so it must be a LinearLayout or the cast throws
     * ClassCastException. The same object is passed for both the root and starLayout parameters.
     */
    public static TipBinding bind(View view) {
        LinearLayout view2 = (LinearLayout) view;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_tip);
        if (textView != null) {
            return new TipBinding(view2, view2, textView, 1);
        }
        // Reached only when tv_tip is missing; the message carries that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_tip)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
