/*
 * Holds a LinearLayout root with an ImageView, a TextView, a ReferralCodeEditText and a second
 * LinearLayout, and returns the root from getRoot.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import xyz.valsazo.gptx.widgets.ReferralCodeEditText;

public final class ReferralBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView imageView;
    public final TextView textView;
    public final ReferralCodeEditText codeEditText;
    public final LinearLayout bottomRow;

    /**
     * Stored by position: ivCloseIcon becomes imageView, tvEmptyTitle becomes textView,
     * referralEditText becomes codeEditText and illustration becomes bottomRow.
     */
    public ReferralBinding(LinearLayout root, ImageView ivCloseIcon, TextView tvEmptyTitle, ReferralCodeEditText referralEditText, LinearLayout illustration) {
        this.root = root;
        this.imageView = ivCloseIcon;
        this.textView = tvEmptyTitle;
        this.codeEditText = referralEditText;
        this.bottomRow = illustration;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
