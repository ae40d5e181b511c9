/*
 * Keeps a ConstraintLayout root, a ByRecyclerView and a SmartRefreshLayout, stored as passed in.
 * The constructor does no lookup, so the caller must supply views from one inflated layout, and
 * getRoot returns that root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.jingbin.library.ByRecyclerView;

public final class SimpleRefreshListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ByRecyclerView listView;
    public final SmartRefreshLayout refreshLayout;

    public SimpleRefreshListBinding(ConstraintLayout root, ByRecyclerView listView, SmartRefreshLayout refreshLayout) {
        this.root = root;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
