/*
 * Binds a layout made of a LinearLayout root, a ByRecyclerView list and a CommonTitleView. inflate
 * builds the layout and finds the list, then the title, by id. It builds the binding only if both
 * exist; otherwise it throws, naming the id that was missing.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import me.jingbin.library.ByRecyclerView;

import androidx.viewbinding.ViewBindings;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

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

    /** Inflates activity_cai_detail (the CAI points history) and looks up its list and title. */
    public static ListHeaderBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the tree detached, so the caller must
        // attach getRoot itself.
        View root = inflater.inflate(R.layout.activity_cai_detail, null, false);
        // id is reassigned before each lookup so the exception below names the one that failed; if
        // title_view is absent, id is R.id.title_view when the throw runs.
        int id = R.id.list_view;
        ByRecyclerView listView = ViewBindings.findChildViewById(root, id);
        if (listView != null) {
            id = R.id.title_view;
            CommonTitleView titleView = ViewBindings.findChildViewById(root, id);
            if (titleView != null) {
                return new ListHeaderBinding((LinearLayout) root, listView, titleView);
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
