/*
 * Holds a LinearLayout root with three ByRecyclerView lists, named top, middle and bottom, a
 * SmartRefreshLayout and a CommonTitleView. getRoot returns the root.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.jingbin.library.ByRecyclerView;

import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

public final class ListTitleBinding implements ViewBinding {
    public final LinearLayout root;
    public final ByRecyclerView topList;
    public final ByRecyclerView middleList;
    public final ByRecyclerView bottomList;
    public final SmartRefreshLayout refreshLayout;
    public final CommonTitleView titleView;

    /**
     * Argument order matches field order, and all three lists share the ByRecyclerView type.
     * Swapping two list arguments would therefore bind each list to the wrong field without any
     * compile error.
     */
    public ListTitleBinding(LinearLayout root, ByRecyclerView topList, ByRecyclerView middleList, ByRecyclerView bottomList, SmartRefreshLayout refreshLayout, CommonTitleView titleView) {
        this.root = root;
        this.topList = topList;
        this.middleList = middleList;
        this.bottomList = bottomList;
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
