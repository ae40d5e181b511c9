/*
 * Pairs a ConstraintLayout root with one ByRecyclerView list. The constructor only stores the two
 * references and getRoot returns the root for the caller to attach.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.jingbin.library.ByRecyclerView;

public final class ListOnlyBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ByRecyclerView listView;

    public ListOnlyBinding(ConstraintLayout root, ByRecyclerView listView) {
        this.root = root;
        this.listView = listView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
