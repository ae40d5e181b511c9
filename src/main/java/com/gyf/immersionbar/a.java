/*
 * Measures an activity's system bars once, at construction. It records portrait orientation, the
 * smallest screen side in dp, the status bar height, the navigation bar height and width, and
 * whether a bottom navigation bar is present. Bar sizes are read from the platform's dimen
 * resources through a(). Navigation sizes count only when b() finds the real display larger than
 * the usable area. The fields are final, so they keep the values from the moment of construction.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;

import com.google.common.collect.m1_2;

import xyz.valsazo.gptx.R;

public final class a {
    public final float f;
    public final int a;
    public final boolean e;
    public final boolean b;
    public final int c;
    public final int d;

    public a(Activity activity) {
        // An orientation value of 1 means portrait.
        this.e = activity.getResources().getConfiguration().orientation == 1;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // Smallest side in dp. For example, 1080x2340 pixels at density 3 gives min(360, 780) =
        // 360.
        this.f = Math.min(displayMetrics.widthPixels / displayMetrics.density, displayMetrics.heightPixels / displayMetrics.density);
        this.a = a(activity, "status_bar_height");
        View findViewById = activity.getWindow().findViewById(R.id.action_bar_container);
        if ((findViewById != null ? findViewById.getMeasuredHeight() : 0) == 0) {
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
            TypedValue.complexToDimensionPixelSize(typedValue.data, activity.getResources().getDisplayMetrics());
        }
        // Portrait reads navigation_bar_height and landscape reads the landscape variant. Both
        // this and the width stay 0 when b() reports no navigation bar.
        this.c = b(activity)
                ? a(activity, activity.getResources().getConfiguration().orientation == 1 ? "navigation_bar_height" : "navigation_bar_height_landscape")
                : 0;
        this.d = b(activity) ? a(activity, "navigation_bar_width") : 0;
        boolean present = false;
        if (this.c > 0) {
            present = true;
        }
        // True exactly when the navigation height is positive; the width is not considered.
        this.b = present;
    }

    /**
     * True when the smallest side is at least 600 dp, or when the activity was in portrait at
     * construction.
     */
    public final boolean c() {
        return this.f >= 600.0f || this.e;
    }

    /**
     * Returns the pixel size of a system dimen looked up by name. It returns 0 when the name
     * resolves to no identifier or the lookup throws NotFoundException.
     */
    public static int a(Context context, String dimenName) {
        try {
            int identifier = Resources.getSystem().getIdentifier(dimenName, "dimen", "android");
            if (identifier > 0) {
                int dimensionPixelSize = context.getResources().getDimensionPixelSize(identifier);
                int dimensionPixelSize2 = Resources.getSystem().getDimensionPixelSize(identifier);
                // Uses the system value directly only when it is not smaller than the app's value,
                // and only below API 29 or for the status bar.
                if (dimensionPixelSize2 >= dimensionPixelSize && (Build.VERSION.SDK_INT < 29 || dimenName.equals("status_bar_height"))) {
                    return dimensionPixelSize2;
                }
                float density = context.getResources().getDisplayMetrics().density;
                // Otherwise it rescales the app pixels by the ratio of system density to app
                // density and rounds half away from zero. For example, 48 px at system density 3
                // and app density 2.75 gives 52.36, which rounds to 52.
                float scaled = (dimensionPixelSize * Resources.getSystem().getDisplayMetrics().density) / density;
                return (int) (scaled >= 0.0f ? scaled + 0.5f : scaled - 0.5f);
            }
        } catch (Resources.NotFoundException unused) {
        }
        return 0;
    }

    /**
     * Returns true only when the info from m1_2.T0 has c set or b clear, and the real display is
     * wider or taller than the usable metrics. For example, a real height of 2340 against a usable
     * 2214 leaves a 126 px gap, so it returns true.
     */
    public static boolean b(Activity activity) {
        j5.a navigationInfo = m1_2.T0(activity);
        if (navigationInfo.c || !navigationInfo.b) {
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getRealMetrics(displayMetrics);
            int realHeight = displayMetrics.heightPixels;
            int realWidth = displayMetrics.widthPixels;
            DisplayMetrics displayMetrics2 = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics2);
            if (realWidth - displayMetrics2.widthPixels > 0 || realHeight - displayMetrics2.heightPixels > 0) {
                return true;
            }
        }
        return false;
    }
}
