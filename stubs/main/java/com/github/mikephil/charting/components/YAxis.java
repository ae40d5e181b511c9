// Stand-in for com.github.mikephil.charting.components.YAxis of MPAndroidChart (PhilJay), which no
// registry here serves: only the axis-side enum that a data set is assigned to.
package com.github.mikephil.charting.components;

public class YAxis {
    /** The side whose axis scales a data set. */
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
