/*
 * Holds an already found root, action icon, main icon and title text; getRoot returns the root as
 * given.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding implements ViewBinding {
    public final View root_;

    public final AppCompatImageView actionIconView;

    public final AppCompatImageView iconView;

    public final AppCompatTextView titleView;

    /**
     * The two image views share a type, so swapping the action icon and the icon at a call site
     * compiles silently and mixes up the fields.
     */
    public ImageTextBinding(View rootView,
                            AppCompatImageView actionIconView,
                            AppCompatImageView iconView,
                            AppCompatTextView titleView) {
        this.root_ = rootView;
        this.actionIconView = actionIconView;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return root_;
    }

}
