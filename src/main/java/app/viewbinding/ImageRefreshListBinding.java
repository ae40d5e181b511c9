/*
 * Keeps a ConstraintLayout root with an ImageView, a ByRecyclerView list and a SmartRefreshLayout
 * for pull-to-refresh. The constructor stores the references in argument order without checks, and
 * getRoot returns the root for the caller to attach.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.jingbin.library.ByRecyclerView;

public final class ImageRefreshListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView imageView;
    public final ByRecyclerView listView;
    public final SmartRefreshLayout refreshLayout;

    public ImageRefreshListBinding(ConstraintLayout root, ImageView imageView, ByRecyclerView listView, SmartRefreshLayout refreshLayout) {
        this.root = root;
        this.imageView = imageView;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
