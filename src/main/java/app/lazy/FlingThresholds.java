package app.lazy;

import app.layout.LayoutDefaults;

/**
 * Three constant fling thresholds: 50, 1500 and 2500. They are assigned once when the class loads.
 */
public abstract class FlingThresholds {
    public static final float MIN_FLING;
    public static final float MID_FLING;
    public static final float MAX_FLING;

    static {
        androidx.compose.ui.layout.k_2 density = LayoutDefaults.DEFAULT;
        MAX_FLING = 2500;
        MID_FLING = 1500;
        MIN_FLING = 50;
    }
}
