/*
 * Holds the views of the CXT rules layout so callers can reach them without looking them up again.
 * inflate builds the layout with no parent and looks up the nine child views in a fixed order. It
 * throws a NullPointerException naming the first id that is absent, and casts and passes the views
 * to the constructor only after every lookup has succeeded. getRoot returns the LinearLayout that
 * the layout inflates to.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.mvp.main.airdrop.CXTCalculationView;
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

/** The CXT rules screen (activity_rules_cxt): three calculation cards and the five rule texts. */
public final class ActivityRulesCxtBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CXTCalculationView calAcceleratorView;
    public final CXTCalculationView calActiveView;
    public final CXTCalculationView calPassiveView;
    public final CommonTitleView titleView;
    public final TextView tvContent61;
    public final TextView tvContent62;
    public final TextView tvContent63;
    public final TextView tvContent64;
    public final TextView tvContent65;

    public ActivityRulesCxtBinding(LinearLayout rootView, CXTCalculationView calAcceleratorView,
            CXTCalculationView calActiveView, CXTCalculationView calPassiveView, CommonTitleView titleView,
            TextView tvContent61, TextView tvContent62, TextView tvContent63, TextView tvContent64,
            TextView tvContent65) {
        this.rootView = rootView;
        this.calAcceleratorView = calAcceleratorView;
        this.calActiveView = calActiveView;
        this.calPassiveView = calPassiveView;
        this.titleView = titleView;
        this.tvContent61 = tvContent61;
        this.tvContent62 = tvContent62;
        this.tvContent63 = tvContent63;
        this.tvContent64 = tvContent64;
        this.tvContent65 = tvContent65;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityRulesCxtBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the root's layout parameters are not
        // resolved against any container, so the caller must add getRoot to a parent itself.
        View root = inflater.inflate(R.layout.activity_rules_cxt, null, false);
        // The order of this array must match the indexes used in the constructor call below: 0 to
        // 2 are the three calculation cards, 3 is the title and 4 to 8 are the five texts.
        // Reordering one without the other casts the wrong view or wires a text to the wrong
        // field.
        int[] ids = {R.id.cal_accelerator_view, R.id.cal_active_view, R.id.cal_passive_view, R.id.title_view,
                R.id.tv_content6_1, R.id.tv_content6_2, R.id.tv_content6_3, R.id.tv_content6_4, R.id.tv_content6_5};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // getResourceName gives the id's full resource name, so the message points at the
                // exact layout entry that is missing.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new ActivityRulesCxtBinding((LinearLayout) root, (CXTCalculationView) views[0],
                (CXTCalculationView) views[1], (CXTCalculationView) views[2], (CommonTitleView) views[3],
                (TextView) views[4], (TextView) views[5], (TextView) views[6], (TextView) views[7],
                (TextView) views[8]);
    }
}
