/*
 * Groups a ConstraintLayout root with an ImageView and a ByRecyclerView list. The constructor only
 * stores the three references and getRoot returns the root, so the caller must find the views in
 * one layout before building it.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.jingbin.library.ByRecyclerView;

public final class ImageListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView imageView;
    public final ByRecyclerView listView;

    public ImageListBinding(ConstraintLayout root, ImageView imageView, ByRecyclerView listView) {
        this.root = root;
        this.imageView = imageView;
        this.listView = listView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
