/*
 * Inflates the CXT leaderboard layout and holds its root, radio group, title view and pager.
 * inflate checks the three required children in a fixed order and builds the binding only when all
 * of them are present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

/** The CXT leaderboard screen (activity_cxt_leaderboard): title, yesterday/7 days choice, pages. */
public final class ActivityCxtLeaderboardBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RadioGroup radioGroup;
    public final CommonTitleView titleView;
    public final ViewPager2 viewPager;

    public ActivityCxtLeaderboardBinding(LinearLayout rootView, RadioGroup radioGroup, CommonTitleView titleView, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.radioGroup = radioGroup;
        this.titleView = titleView;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityCxtLeaderboardBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root detached, so the caller must add it.
        View root = inflater.inflate(R.layout.activity_cxt_leaderboard, null, false);
        // Lookups run radio_group, then title_view, then view_pager. id tracks the current one, so
        // when only view_pager is absent the error names view_pager.
        int id = R.id.radio_group;
        RadioGroup radioGroup = ViewBindings.findChildViewById(root, id);
        if (radioGroup != null) {
            id = R.id.title_view;
            CommonTitleView titleView = ViewBindings.findChildViewById(root, id);
            if (titleView != null) {
                id = R.id.view_pager;
                ViewPager2 viewPager = ViewBindings.findChildViewById(root, id);
                if (viewPager != null) {
                    return new ActivityCxtLeaderboardBinding((LinearLayout) root, radioGroup, titleView, viewPager);
                }
            }
        }
        // Thrown instead of returning a partial binding, so every field of a built binding is
        // non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
