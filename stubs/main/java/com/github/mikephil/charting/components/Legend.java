// Stand-in for com.github.mikephil.charting.components.Legend of MPAndroidChart (PhilJay), which no
// registry here serves: only the form enum that a data set names for its legend entry. The
// stand-in chart draws no legend.
package com.github.mikephil.charting.components;

public class Legend {
    /** The shape drawn beside a data set's label in the legend. */
    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }
}
