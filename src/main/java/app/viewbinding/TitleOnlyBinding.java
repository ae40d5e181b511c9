/*
 * Pairs a ConstraintLayout root with a CommonTitleView. The constructor stores both references as
 * given and getRoot returns the root so the caller can attach it.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

public final class TitleOnlyBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CommonTitleView titleView;

    public TitleOnlyBinding(ConstraintLayout root, CommonTitleView titleView) {
        this.root = root;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
