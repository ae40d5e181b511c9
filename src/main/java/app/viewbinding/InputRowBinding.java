/*
 * Holds a LinearLayout row with an ImageView, a TextView and an EditText, and getRoot returns that
 * row.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class InputRowBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView imageView;
    public final TextView textView;
    public final EditText editText;

    /**
     * Arguments map by position, not by name: ivCloseIcon becomes imageView, tvBackIcon becomes
     * textView and etEmail becomes editText.
     */
    public InputRowBinding(LinearLayout root, ImageView ivCloseIcon, TextView tvBackIcon, EditText etEmail) {
        this.root = root;
        this.imageView = ivCloseIcon;
        this.textView = tvBackIcon;
        this.editText = etEmail;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
