/*
 * Inflates the CXT details layout and holds its root, list and title view. Only inflate checks
 * that the required children exist; the constructor takes the views as given.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import me.jingbin.library.ByRecyclerView;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

/** The CXT details screen (activity_cxt_detail): its title and the list of days. */
public final class ActivityCxtDetailBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ByRecyclerView recycleView;
    public final CommonTitleView titleView;

    public ActivityCxtDetailBinding(LinearLayout rootView, ByRecyclerView recycleView, CommonTitleView titleView) {
        this.rootView = rootView;
        this.recycleView = recycleView;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityCxtDetailBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach false, the root stays detached and the caller adds it
        // itself.
        View root = inflater.inflate(R.layout.activity_cxt_detail, null, false);
        // id is reassigned before each lookup, so the exception below names the first view the
        // layout lacks.
        int id = R.id.recycle_view;
        ByRecyclerView recycleView = ViewBindings.findChildViewById(root, id);
        if (recycleView != null) {
            id = R.id.title_view;
            CommonTitleView titleView = ViewBindings.findChildViewById(root, id);
            if (titleView != null) {
                return new ActivityCxtDetailBinding((LinearLayout) root, recycleView, titleView);
            }
        }
        // Reached when either lookup returns null; the message gives the resource name of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
