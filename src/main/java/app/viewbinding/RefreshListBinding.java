/*
 * Keeps a ConstraintLayout root, a ByRecyclerView list and a SmartRefreshLayout. The constructor
 * stores them as given with no lookup or checks, and getRoot returns the root so the caller can
 * attach it.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.jingbin.library.ByRecyclerView;

public final class RefreshListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ByRecyclerView listView;
    public final SmartRefreshLayout refreshLayout;

    public RefreshListBinding(ConstraintLayout root, ByRecyclerView listView, SmartRefreshLayout refreshLayout) {
        this.root = root;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
