/*
 * Holds the marker images and labels of the intimacy level strip, so IntimacyStageLevelView can
 * mark reached levels and set their texts. Nothing is looked up here: the constructor stores 31
 * references, the root plus 15 markers and 15 labels, and getRoot returns the root. Fields are
 * declared from 1 to 15 while the parameters follow a different order, so each assignment goes by
 * name.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of widget_intimacy_stage_level (IntimacyStageLevelView): the 15 level markers and their
 * labels. Constructor arguments come in sorted id order: level 1, then 10 to 15, then 2 to 9, first
 * the markers, then the labels.
 */
public final class IntimacyStageLevelViewBinding implements ViewBinding {
    /**
     * Private; reached only through getRoot.
     */
    private final LinearLayout rootView;
    public final ImageView ivLevel1;
    public final ImageView ivLevel2;
    public final ImageView ivLevel3;
    public final ImageView ivLevel4;
    public final ImageView ivLevel5;
    public final ImageView ivLevel6;
    public final ImageView ivLevel7;
    public final ImageView ivLevel8;
    public final ImageView ivLevel9;
    public final ImageView ivLevel10;
    public final ImageView ivLevel11;
    public final ImageView ivLevel12;
    public final ImageView ivLevel13;
    public final ImageView ivLevel14;
    public final ImageView ivLevel15;
    public final TextView tvLevel1;
    public final TextView tvLevel2;
    public final TextView tvLevel3;
    public final TextView tvLevel4;
    public final TextView tvLevel5;
    public final TextView tvLevel6;
    public final TextView tvLevel7;
    public final TextView tvLevel8;
    public final TextView tvLevel9;
    public final TextView tvLevel10;
    public final TextView tvLevel11;
    public final TextView tvLevel12;
    public final TextView tvLevel13;
    public final TextView tvLevel14;
    public final TextView tvLevel15;

    /**
     * The order comes from sorting ids as text, where level_1 sorts before level_10 and level_10
     * before level_2. For the k-th marker argument, k = 1 is level 1, k = 2 to 7 is level k + 8,
     * and k = 8 to 15 is level k - 6. So the third marker argument is ivLevel11 and the ninth is
     * ivLevel3. The labels repeat the same pattern. Since every argument of a kind shares one
     * type, a wrong order still compiles.
     */
    public IntimacyStageLevelViewBinding(LinearLayout rootView, ImageView ivLevel1, ImageView ivLevel10, ImageView ivLevel11, ImageView ivLevel12, ImageView ivLevel13, ImageView ivLevel14, ImageView ivLevel15, ImageView ivLevel2, ImageView ivLevel3, ImageView ivLevel4, ImageView ivLevel5, ImageView ivLevel6, ImageView ivLevel7, ImageView ivLevel8, ImageView ivLevel9, TextView tvLevel1, TextView tvLevel10, TextView tvLevel11, TextView tvLevel12, TextView tvLevel13, TextView tvLevel14, TextView tvLevel15, TextView tvLevel2, TextView tvLevel3, TextView tvLevel4, TextView tvLevel5, TextView tvLevel6, TextView tvLevel7, TextView tvLevel8, TextView tvLevel9) {
        this.rootView = rootView;
        this.ivLevel1 = ivLevel1;
        this.ivLevel10 = ivLevel10;
        this.ivLevel11 = ivLevel11;
        this.ivLevel12 = ivLevel12;
        this.ivLevel13 = ivLevel13;
        this.ivLevel14 = ivLevel14;
        this.ivLevel15 = ivLevel15;
        this.ivLevel2 = ivLevel2;
        this.ivLevel3 = ivLevel3;
        this.ivLevel4 = ivLevel4;
        this.ivLevel5 = ivLevel5;
        this.ivLevel6 = ivLevel6;
        this.ivLevel7 = ivLevel7;
        this.ivLevel8 = ivLevel8;
        this.ivLevel9 = ivLevel9;
        this.tvLevel1 = tvLevel1;
        this.tvLevel10 = tvLevel10;
        this.tvLevel11 = tvLevel11;
        this.tvLevel12 = tvLevel12;
        this.tvLevel13 = tvLevel13;
        this.tvLevel14 = tvLevel14;
        this.tvLevel15 = tvLevel15;
        this.tvLevel2 = tvLevel2;
        this.tvLevel3 = tvLevel3;
        this.tvLevel4 = tvLevel4;
        this.tvLevel5 = tvLevel5;
        this.tvLevel6 = tvLevel6;
        this.tvLevel7 = tvLevel7;
        this.tvLevel8 = tvLevel8;
        this.tvLevel9 = tvLevel9;
    }

    /**
     * Declared to return View, so using the root as a LinearLayout needs a cast.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
