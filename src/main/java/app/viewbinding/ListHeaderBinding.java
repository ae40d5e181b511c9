package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import me.jingbin.library.ByRecyclerView;

import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

/**
 * A titled list under a LinearLayout root. The root and both children are fixed at construction.
 */
public final class ListHeaderBinding implements ViewBinding {
    public final LinearLayout root;
    public final ByRecyclerView listView;
    public final CommonTitleView titleView;

    public ListHeaderBinding(LinearLayout root, ByRecyclerView listView, CommonTitleView titleView) {
        this.root = root;
        this.listView = listView;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
