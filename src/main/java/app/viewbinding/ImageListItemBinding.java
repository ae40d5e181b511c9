/*
 * Holds five views: a ConstraintLayout root, an image, a LinearLayout panel, a nested
 * ByRecyclerView and a text view. No lookup happens here. The constructor keeps the references as
 * given, in argument order, and getRoot returns the root for the caller to attach.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.jingbin.library.ByRecyclerView;

public final class ImageListItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView imageView;
    public final LinearLayout panel;
    public final ByRecyclerView listView;
    public final TextView textView;

    public ImageListItemBinding(ConstraintLayout root, ImageView imageView, LinearLayout panel, ByRecyclerView listView, TextView textView) {
        this.root = root;
        this.imageView = imageView;
        this.panel = panel;
        this.listView = listView;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
