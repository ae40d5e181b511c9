/*
 * Binds a general dialog layout: inflate builds the view tree from R.layout.dialog_common, finds
 * its eight required children by id and passes them with the root to the constructor. The lookups
 * run in a fixed order, and the first one that finds nothing stops the chain. getRoot then returns
 * the ConstraintLayout root for the caller to show.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import xyz.valsazo.gptx.R;

public final class DialogCommonBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView closeButton;
    public final TextView leftButton;
    public final TextView okButton;
    public final TextView rightButton;
    public final ImageView iconView;
    public final LinearLayout buttonGroup;
    public final TextView contentText;
    public final TextView titleText;

    public DialogCommonBinding(ConstraintLayout root, ImageView closeButton, TextView leftButton, TextView okButton, TextView rightButton, ImageView iconView, LinearLayout buttonGroup, TextView contentText, TextView titleText) {
        this.root = root;
        this.closeButton = closeButton;
        this.leftButton = leftButton;
        this.okButton = okButton;
        this.rightButton = rightButton;
        this.iconView = iconView;
        this.buttonGroup = buttonGroup;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    /**
     * Inflating with a null parent and attachToRoot false returns a detached tree whose root
     * layout_ attributes get no parent LayoutParams; the caller attaches getRoot itself.
     */
    public static DialogCommonBinding inflate(LayoutInflater inflater) {
        View layoutView = inflater.inflate(R.layout.dialog_common, null, false);
        // id always holds the id of the lookup in progress, so when a lookup returns null it names
        // the missing view; for example, if btn_left is absent, id is R.id.btn_left when the throw
        // runs and the message carries its resource name.
        int id = R.id.btn_close;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(layoutView, R.id.btn_close);
        if (imageView != null) {
            id = R.id.btn_left;
            TextView textView = (TextView) ViewBindings.findChildViewById(layoutView, R.id.btn_left);
            if (textView != null) {
                id = R.id.btn_ok;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(layoutView, R.id.btn_ok);
                if (textView2 != null) {
                    id = R.id.btn_right;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(layoutView, R.id.btn_right);
                    if (textView3 != null) {
                        id = R.id.icon;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(layoutView, R.id.icon);
                        if (imageView2 != null) {
                            id = R.id.ln_double_btn_group;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(layoutView, R.id.ln_double_btn_group);
                            if (linearLayout != null) {
                                id = R.id.tv_content;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(layoutView, R.id.tv_content);
                                if (textView4 != null) {
                                    id = R.id.tv_title;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(layoutView, R.id.tv_title);
                                    if (textView5 != null) {
                                        // Casting layoutView to ConstraintLayout requires the
                                        // layout's root to be that type; any other root type
                                        // throws ClassCastException here.
                                        return new DialogCommonBinding((ConstraintLayout) layoutView, imageView, textView, textView2, textView3, imageView2, linearLayout, textView4, textView5);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; the NullPointerException carries the
        // resource name of the id the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(layoutView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
