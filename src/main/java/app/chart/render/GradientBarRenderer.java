/*
 * Draws bar charts whose bars are filled with a vertical three-colour gradient, replacing the base
 * bar renderer's drawing. initBuffers creates one BarBuffer per data set. drawData sends each
 * visible set to drawDataSet, which may paint full-height shadows, feeds the entries into that
 * set's buffer, maps them to pixels and fills each bar. drawValues reads the same pixel buffers to
 * place labels, so it relies on drawDataSet having filled them for the current data.
 * drawHighlighted builds each highlight rectangle in the shared barRect and paints it.
 */
package app.chart.render;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;

import java.util.ArrayList;
import java.util.List;

import chartanimation.ChartAnimator;
import chartbase.BarLineChartBase;
import chartbuffer.BarBuffer;
import chartdata.BarData;
import chartdata.BarDataSet;
import chartdata.BarEntry;
import chartdata.ChartData;
import chartdata.Entry;
import chartformat.ValueFormatter;
import charthighlight.Highlight;
import chartprovider.BarDataProvider;
import chartrender.BarChartRenderer;
import chartutils.ChartPoint;
import chartutils.ChartUtils;
import chartutils.Transformer;
import chartutils.ViewPortHandler;
import app.util.ResUtils;

import xyz.valsazo.gptx.AppGlobals;
import org.bouncycastle.util.d_2;

import xyz.valsazo.gptx.R;

public final class GradientBarRenderer extends BarChartRenderer {
    /**
     * Kept as the provider type but cast to BarLineChartBase and BarChart elsewhere, so the
     * provider must be a BarChart.
     */
    public BarDataProvider chart;
    /**
     * Indexed by data-set position; initBuffers must run after the data changes so that every set
     * has a buffer of the right size.
     */
    public BarBuffer[] buffers;

    /**
     * Instantiates a new GradientBarRenderer.
     */
    public GradientBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.chart = chart;
    }

    @Override
    public final void initBuffers() {

        ChartData barData = this.chart.getBarData();

        buffers = new BarBuffer[barData.getDataSetCount()];

        for (int i = 0; i < buffers.length; i++) {
            BarDataSet set = (BarDataSet) barData.getDataSetByIndex(i);
            // Four floats per bar (left, top, right, bottom), multiplied by the stack size for
            // stacked sets; 10 entries with stackSize 3 give 120 floats.
            int size = set.entries.size() * 4 * (set.isStacked() ? set.stackSize : 1);
            barData.getDataSetCount();
            buffers[i] = new BarBuffer(size, set.isStacked());
        }
    }

    public RectF barRect = new RectF();

    public Paint shadowPaint = new Paint();
    public Paint backgroundPaint = new Paint();

    @Override
    public final void drawData(Canvas c) {

        ChartData barData = this.chart.getBarData();

        for (int i = 0; i < barData.getDataSetCount(); i++) {
            BarDataSet set = (BarDataSet) barData.getDataSetByIndex(i);

            // Hidden sets are skipped, so their buffers are neither refilled nor drawn.
            if (set.visible)
                drawDataSet(c, set, i);
        }
    }

    @Override
    public final void drawExtras() {
    }

    public RectF tempRect = new RectF();

    @Override
    public final void drawDataSet(Canvas c, BarDataSet dataSet, int index) {

        BarLineChartBase trans = (BarLineChartBase) this.chart;

        Transformer baseTransformer = trans.getTransformer(dataSet.axisDependency);

        backgroundPaint.setColor(dataSet.barBorderColor);
        backgroundPaint.setStrokeWidth(ChartUtils.convertDpToPixel(0.0F));

        // draw the bar shadow before the values
        if (((BarChart) this.chart).x1) {
            // Shadows are drawn only when the BarChart's x1 flag is set, and they are drawn before
            // the bars so the bars cover them.
            shadowPaint.setColor(dataSet.barShadowColor);

            // Half the bar width in x-value units; with barWidth 0.8, an entry at x 3 gets a
            // shadow from 2.6 to 3.4 before pixel mapping.
            float barWidth = this.chart.getBarData().barWidth / 2.0F;
            List entries = dataSet.entries;
            // The ceiling of size times 1.0 is the size itself, so every entry gets a shadow.
            int entryCount = Math.min(
                    (int) Math.ceil(
                            entries.size() * 1.0f),
                    entries.size());

            for (int i = 0; i < entryCount; i++) {
                float x = ((BarEntry) dataSet.getEntryForIndex(i)).x;

                tempRect.left = x - barWidth;
                tempRect.right = x + barWidth;

                // The value, touch and offset matrices are applied in this order to turn x values
                // into screen pixels that follow the chart's zoom and pan.
                baseTransformer.matrixValueToPx.mapRect(tempRect);
                baseTransformer.viewPortHandler.matrixTouch.mapRect(tempRect);
                baseTransformer.matrixOffset.mapRect(tempRect);

                // Bars that end left of the view are skipped, and the first bar that starts right
                // of it stops the loop; this assumes entries come in increasing x.
                if (!((ViewPortHandler) viewPortHandler).isInBoundsLeft(tempRect.right))
                    continue;

                if (!((ViewPortHandler) viewPortHandler).isInBoundsRight(tempRect.left))
                    break;

                // the shadow spans the full height of the content area
                tempRect.top = ((ViewPortHandler) viewPortHandler).contentRect.top;
                tempRect.bottom = ((ViewPortHandler) viewPortHandler).contentRect.bottom;
                c.drawRect(tempRect, shadowPaint);
            }
        }

        // initialize the buffer
        BarBuffer buffer = buffers[index];
        // Both phases are fixed at 1, so bars are fed at full size and the animator's progress is
        // not applied.
        buffer.phaseX = 1.0F;
        buffer.phaseY = 1.0F;
        trans.isInverted(dataSet.axisDependency);
        buffer.inverted = false;
        buffer.barWidth = this.chart.getBarData().barWidth;
        // feed writes each entry's rectangle in value space, and pointValuesToPixel then converts
        // the array to pixels in place.
        buffer.feed(dataSet);

        baseTransformer.pointValuesToPixel(buffer.buffer);

        boolean isSingleColor = dataSet.colors.size() == 1;

        // With a single colour it is set once here; otherwise each bar picks its own colour inside
        // the loop.
        if (isSingleColor) {
            renderPaint.setColor(((Integer) dataSet.colors.get(0)).intValue());
        }

        // Each step reads one bar as left, top, right and bottom at j to j+3; the same skip and
        // stop tests used for the shadows keep off-screen bars from being drawn.
        for (int j = 0; j < buffer.buffer.length; j += 4) {
            if (!((ViewPortHandler) viewPortHandler).isInBoundsLeft(buffer.buffer[j + 2]))
                continue;
            if (!((ViewPortHandler) viewPortHandler).isInBoundsRight(buffer.buffer[j]))
                break;

            if (!isSingleColor) {
                ArrayList colors = dataSet.colors;
                // Colours repeat by bar index: with 3 colours, j of 16 is bar 4 and uses colour 1.
                renderPaint.setColor(((Integer) colors.get((j / 4) % colors.size())).intValue());
            }

            // 创建渐变色视觉
            Shader shader = new LinearGradient(
                    buffer.buffer[j],
                    buffer.buffer[j + 3],
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    new int[]{ResUtils.getColor(AppGlobals.context, R.color.color_39F881),
                            ResUtils.getColor(AppGlobals.context, R.color.white),
                            ResUtils.getColor(AppGlobals.context, R.color.color_FBF613)},
                    null,
                    Shader.TileMode.MIRROR);

            // The gradient runs from the bar's bottom edge to its top at a fixed x, so the colour
            // changes only vertically; a new shader is made for each bar on each draw and stays
            // set on renderPaint afterwards.
            renderPaint.setShader(shader);
            c.drawRect(buffer.buffer[j],
                    buffer.buffer[j + 1],
                    buffer.buffer[j + 2],
                    buffer.buffer[j + 3],
                    renderPaint);
        }
    }

    @Override
    public final void drawHighlighted(Canvas c, Highlight[] highlights) {

        BarDataProvider chart = this.chart;
        BarData barData = chart.getBarData();

        for (Highlight high : highlights) {

            BarDataSet set = (BarDataSet) barData.getDataSetByIndex(high.dataSetIndex);

            // Missing sets and sets with highlighting turned off are skipped.
            if (set == null || !set.highlightEnabled)
                continue;

            // The entry closest to the highlighted x and y is used, then dropped if it lies
            // outside the visible x range.
            final BarEntry e = (BarEntry) set.getEntryForXValue(high.x, high.y, DataSet.Rounding.CLOSEST);

            if (!isInBoundsX(e, set))
                continue;

            Transformer baseTransformer = ((BarLineChartBase) chart).getTransformer(set.axisDependency);

            highlightPaint.setColor(set.highLightColor);
            highlightPaint.setAlpha(set.highLightAlpha);

            // The highlight covers the whole bar, from the entry's y down to 0, at the set's bar
            // width.
            prepareBarHighlight(e.x,
                    e.y,
                    barData.barWidth / 2.0F,
                    baseTransformer);

            setHighlightDrawPos(high, barRect);

            c.drawRect(barRect, highlightPaint);
        }

    }

    @Override
    public final void setHighlightDrawPos(Highlight h, RectF bounds) {
        // Only computes the centre x and discards it, so no draw position is stored on the
        // Highlight.
        bounds.centerX();
    }

    @Override
    public final void prepareBarHighlight(float centerX, float y, float halfWidth,
            Transformer baseTransformer) {

        // Builds a value-space rectangle from y down to the zero line; centerX 2, halfWidth 0.4
        // and y 50 give (1.6, 50, 2.4, 0) before rectValueToPixel maps it to pixels.
        barRect.set(centerX - halfWidth, y, centerX + halfWidth, 0.0F);
        animator.getClass();

        baseTransformer.rectValueToPixel(barRect);
    }

    @Override
    public final void drawValue(Canvas c, String text, float x, float y, int color) {
        // x and y give the text baseline position in pixels; the colour is set on the shared
        // valuePaint before each draw.
        valuePaint.setColor(color);
        c.drawText(text, x, y, valuePaint);
    }

    @Override
    public final void drawValues(Canvas c) {

        BarDataProvider chart = this.chart;

        // Labels are drawn only while the entry count is below the maximum visible count times the
        // horizontal zoom; a maximum of 100 at scaleX 1.5 allows up to 149 entries.
        if (chart.getData().getEntryCount() < chart.getMaxVisibleCount() * ((ViewPortHandler) viewPortHandler).scaleX) {

            ArrayList dataSets = chart.getBarData().dataSets;

            float yOffset = ChartUtils.convertDpToPixel(4.5f);
            // The chart's w1 flag flips where labels sit relative to the end of the bar.
            boolean inverted = ((BarChart) chart).w1;

            for (int i = 0; i < chart.getBarData().getDataSetCount(); i++) {
                BarDataSet set = (BarDataSet) dataSets.get(i);

                if (!set.visible)
                    continue;

                if (set.drawValues || set.drawIcons) {

                    // apply the text-styling defined by the DataSet
                    Paint paint = valuePaint;

                    paint.setTypeface(null);
                    paint.setTextSize(set.valueTextSize);

                    YAxis.AxisDependency axisDependency = set.axisDependency;
                    BarLineChartBase trans = (BarLineChartBase) chart;
                    trans.isInverted(axisDependency);

                    // calculate the correct offset depending on the draw position of the value
                    float valueTextHeight = ChartUtils.calcTextHeight(valuePaint, "8");
                    // With w1 set, a positive label's baseline sits yOffset above the bar top;
                    // otherwise it sits one text height plus yOffset below the top, inside the
                    // bar. With a 30 px text height and a 12 px yOffset, the positive offset is
                    // -12 or 42.
                    float posOffset = inverted ? -yOffset : valueTextHeight + yOffset;
                    float negOffset = inverted ? valueTextHeight + yOffset : -yOffset;

                    // get the buffer
                    BarBuffer buffer = this.buffers[i];

                    ValueFormatter formatter = set.valueFormatter;
                    if (formatter == null) {
                        formatter = ChartUtils.defaultValueFormatter;
                    }

                    // Taken from a shared pool and returned at the end of each set, including when
                    // a loop stops early.
                    ChartPoint iconsOffset = (ChartPoint) ChartPoint.pool.get();
                    iconsOffset.x = set.iconsOffset.x;
                    iconsOffset.y = set.iconsOffset.y;
                    iconsOffset.x = ChartUtils.convertDpToPixel(
                            iconsOffset.x);
                    iconsOffset.y = ChartUtils.convertDpToPixel(
                            iconsOffset.y);

                    // if only single values are drawn (sum)
                    if (!set.isStacked()) {

                        // j advances four floats per bar, so j/4 is the entry index used for both
                        // the value and the colour.
                        int j = 0;

                        while (j < buffer.buffer.length * 1.0f) {

                            float x = (buffer.buffer[j] + buffer.buffer[j + 2]) / 2.0f;

                            if (!((ViewPortHandler) viewPortHandler).isInBoundsRight(x))
                                break;

                            // Bars whose top is outside the vertical range, or whose centre is
                            // left of the view, get no label but still advance j.
                            if (!((ViewPortHandler) viewPortHandler).isInBoundsY(buffer.buffer[j + 1])
                                    || !((ViewPortHandler) viewPortHandler).isInBoundsLeft(x)) {
                                j += 4;

                                continue;
                            }

                            Entry entry = (BarEntry) set.getEntryForIndex(
                                    j / 4);
                            float yValue = entry.y;

                            if (set.drawValues) {
                                drawValue(c, formatter.getFormattedValue(entry.y),
                                        x, yValue >= 0 ?
                                                (buffer.buffer[j + 1] + posOffset)
                                                : (buffer.buffer[j + 3] + negOffset),
                                        set.getValueTextColor(j / 4));
                            }

                            j += 4;
                        }
                    } else {

                        trans.getTransformer(set.axisDependency);

                        int index = 0;
                        int bufferIndex = 0;

                        // Walks one entry and its stackSize 4-float rectangles per step, labeling
                        // at the first rectangle's top edge.
                        while (index < set.entries.size() * 1.0f) {

                            Entry entry = (BarEntry) set.getEntryForIndex(index);

                            float x = (buffer.buffer[bufferIndex] + buffer.buffer[bufferIndex + 2]) / 2.0f;
                            int color = set.getValueTextColor(index);

                            if (!((ViewPortHandler) viewPortHandler).isInBoundsRight(x))
                                break;

                            if (((ViewPortHandler) viewPortHandler).isInBoundsY(buffer.buffer[bufferIndex + 1])
                                    && ((ViewPortHandler) viewPortHandler).isInBoundsLeft(x)) {
                                if (set.drawValues) {
                                    drawValue(c, formatter.getFormattedValue(entry.y), x,
                                            buffer.buffer[bufferIndex + 1] + (entry.y >= 0.0f ? posOffset : negOffset),
                                            color);
                                }
                            }

                            // Skips all stackSize rectangles of this entry; with stackSize 3, the
                            // next entry starts 12 floats later.
                            bufferIndex += 4 * set.stackSize;
                            index++;
                        }
                    }

                    ChartPoint.pool.recycle(iconsOffset);
                }
            }
        }
    }
}
