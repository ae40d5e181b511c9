/*
 * Holds the NSFW intro screen's views as final fields, so NsfwIntroActivity sets their texts
 * without looking them up by id. Nothing is checked or changed after construction, and each field
 * keeps the view it was given.
 */
package ai;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xyz.valsazo.gptx.widgets.common.title.CommonTitleView;

/**
 * Views of activity_nsfw_intro that NsfwIntroActivity fills: its title bar, the top tip and the
 * three points of sections 2.1 and 2.3, each given a text with one highlighted part.
 */
public final class ActivityNsfwIntroBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CommonTitleView titleView;
    public final TextView tvContent21Point1;
    public final TextView tvContent21Point2;
    public final TextView tvContent21Point3;
    public final TextView tvContent23Point1;
    public final TextView tvContent23Point2;
    public final TextView tvContent23Point3;
    public final TextView tvTopTip;

    /**
     * Same order as the fields: root, title bar, the six points by section and number, then the
     * top tip. All seven TextViews share one type, so argument order alone decides which view gets
     * which text.
     */
    public ActivityNsfwIntroBinding(ConstraintLayout rootView, CommonTitleView titleView,
            TextView tvContent21Point1, TextView tvContent21Point2, TextView tvContent21Point3,
            TextView tvContent23Point1, TextView tvContent23Point2, TextView tvContent23Point3,
            TextView tvTopTip) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.tvContent21Point1 = tvContent21Point1;
        this.tvContent21Point2 = tvContent21Point2;
        this.tvContent21Point3 = tvContent21Point3;
        this.tvContent23Point1 = tvContent23Point1;
        this.tvContent23Point2 = tvContent23Point2;
        this.tvContent23Point3 = tvContent23Point3;
        this.tvTopTip = tvTopTip;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
