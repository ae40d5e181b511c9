// Stand-in for com.github.mikephil.charting.data.BarData of MPAndroidChart (PhilJay), which no
// registry here serves: the data sets a bar chart shows and the width of each bar, as a fraction of
// the space between two x positions.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public BarData(List<BarDataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float width) {
        this.barWidth = width;
    }

    /** The tallest bar of all sets. */
    public float getYMax() {
        float max = 0f;
        for (BarDataSet set : dataSets) max = Math.max(max, set.getYMax());
        return max;
    }
}
