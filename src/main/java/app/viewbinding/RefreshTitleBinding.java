/*
 * Holds a LinearLayout root with a ByRecyclerView list, a SmartRefreshLayout and a
 * CommonTitleView. The constructor only assigns the four references in argument order, so the
 * views must already come from one inflated layout. getRoot returns that root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.jingbin.library.ByRecyclerView;

import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

public final class RefreshTitleBinding implements ViewBinding {
    public final LinearLayout root;
    public final ByRecyclerView listView;
    public final SmartRefreshLayout refreshLayout;
    public final CommonTitleView titleView;

    public RefreshTitleBinding(LinearLayout root, ByRecyclerView listView, SmartRefreshLayout refreshLayout, CommonTitleView titleView) {
        this.root = root;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
