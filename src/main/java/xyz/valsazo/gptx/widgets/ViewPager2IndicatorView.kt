/*
 * Draws a row of page dots and keeps it in step with a ViewPager2. The page-change callback moves
 * the highlighted dot, and the adapter observer recounts the pages when items are changed,
 * inserted or removed. syncCount is where both binding and data changes end up: it moves the
 * observer to the pager's current adapter, relayouts when the count changes and redraws. onMeasure
 * sizes the view to the row, and onDraw centres it.
 */
package xyz.valsazo.gptx.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util.DisplayUtils

/**
 * A centred row of dots, one per page of a ViewPager2, the current page's dot drawn with
 * [selectedPaint] and the others with [normalPaint]. bindViewPager makes it follow the pager.
 */
class ViewPager2IndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * 0x66 alpha gives white at about 40% opacity. 0xFFFFFFFF is too large for an Int literal, so
     * it is a Long and needs toInt.
     */
    val normalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x66FFFFFF }
    val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }

    private val dotRadius = DisplayUtils.dpToPx(3).toFloat()
    private val dotGap = DisplayUtils.dpToPx(8).toFloat()
    private var pageCount = 0
    private var current = 0
    private var pager: ViewPager2? = null

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            current = position
            invalidate()
        }
    }

    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = syncCount()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = syncCount()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = syncCount()
    }

    private var observedAdapter: RecyclerView.Adapter<*>? = null

    /** Follows [viewPager]: one dot per page, the selected page's dot highlighted. */
    fun bindViewPager(viewPager: ViewPager2) {
        // Unhooks the previous pager so it stops moving current after a rebind.
        pager?.unregisterOnPageChangeCallback(pageCallback)
        pager = viewPager
        viewPager.registerOnPageChangeCallback(pageCallback)
        current = viewPager.currentItem
        syncCount()
    }

    private fun syncCount() {
        val adapter = pager?.adapter
        // Identity check: each adapter is observed at most once, and the old adapter is released
        // before the new one is taken.
        if (adapter !== observedAdapter) {
            observedAdapter?.unregisterAdapterDataObserver(adapterObserver)
            adapter?.registerAdapterDataObserver(adapterObserver)
            observedAdapter = adapter
        }
        val count = adapter?.itemCount ?: 0
        // Width depends on the count, so a new layout is requested only when the count changes. A
        // redraw always happens.
        if (count != pageCount) {
            pageCount = count
            requestLayout()
        }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Three pages with a 3dp radius and an 8dp gap need 3·6 + 2·8 = 34dp, plus padding.
        val wanted = if (pageCount == 0) 0f else pageCount * dotRadius * 2 + (pageCount - 1) * dotGap
        val width = resolveSize((wanted + paddingLeft + paddingRight).toInt(), widthMeasureSpec)
        val height = resolveSize((dotRadius * 2 + paddingTop + paddingBottom).toInt(), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageCount <= 0) return
        val rowWidth = pageCount * dotRadius * 2 + (pageCount - 1) * dotGap
        // First dot centre: half the leftover width plus one radius. A 100dp view with a 34dp row
        // starts at 33 + 3 = 36dp.
        var cx = (width - rowWidth) / 2 + dotRadius
        val cy = height / 2f
        for (i in 0 until pageCount) {
            canvas.drawCircle(cx, cy, dotRadius, if (i == current) selectedPaint else normalPaint)
            cx += dotRadius * 2 + dotGap
        }
    }
}
