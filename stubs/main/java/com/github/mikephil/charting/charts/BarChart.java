// Stand-in for com.github.mikephil.charting.charts.BarChart of MPAndroidChart (PhilJay), which no
// registry here serves: a view that draws the bars of its data, each x position one slot of the
// width, each bar as tall as its y against the tallest bar. No axes, labels, legend or touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getData() {
        return data;
    }

    /** Shows [data]; call invalidate() to redraw. */
    public void setData(BarData data) {
        this.data = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        float yMax = data.getYMax();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (yMax <= 0f || width <= 0f || height <= 0f) return;
        for (BarDataSet set : data.getDataSets()) {
            int count = set.getEntryCount();
            if (count == 0) continue;
            // x positions 0..count-1 share the width; a bar takes barWidth of its slot, centred.
            float slot = width / count;
            float bar = slot * data.getBarWidth();
            barPaint.setColor(set.getColor());
            for (BarEntry e : set.getEntries()) {
                if (Float.isNaN(e.getY()) || e.getY() <= 0f) continue;
                float centre = getPaddingLeft() + slot * (e.getX() + 0.5f);
                float top = getPaddingTop() + height * (1f - e.getY() / yMax);
                canvas.drawRect(centre - bar / 2f, top, centre + bar / 2f, getPaddingTop() + height, barPaint);
            }
        }
    }
}
