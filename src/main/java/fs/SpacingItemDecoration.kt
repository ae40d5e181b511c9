/*
 * Sets item offsets for linear, grid and staggered-grid RecyclerViews from five adjustable
 * spacings. getItemOffsets works out, for each item, whether it sits in the first or last group
 * along the scroll axis and which spans it covers across it. applyEdgeOffsets then sets the
 * leading and trailing gaps along the scroll axis. applyGridOffsets splits the cross-axis space so
 * every span gets the same width. Any other layout manager gets no offsets.
 */
package fs

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Gap between neighbouring spans across the scroll axis; only grids use it.
     */
    var spacing = 0
    /**
     * Gap at both cross-axis edges of the list.
     */
    var edgeSpacing = 0
    /**
     * Leading gap along the scroll axis for every item outside the first group.
     */
    var middleSpacing = 0
    /**
     * Leading gap for the first group; lastSpacing below is the trailing gap for the last group.
     */
    var firstSpacing = 0
    var lastSpacing = 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val lm = parent.layoutManager
        val adapter = parent.adapter ?: return
        val itemCount = adapter.itemCount
        val position = parent.getChildAdapterPosition(view)
        // An item being removed or not yet bound has no adapter position and keeps the offsets
        // RecyclerView passed in.
        if (position == RecyclerView.NO_POSITION) return

        when (lm) {

            is LinearLayoutManager -> {
                val isVertical = lm.orientation == RecyclerView.VERTICAL
                if (lm is GridLayoutManager) {
                    val spanCount = lm.spanCount
                    val spanSize = lm.spanSizeLookup.getSpanSize(position)
                    val spanIndex = lm.spanSizeLookup.getSpanIndex(position, spanCount)
                    // The span group is the row, or the column in a horizontal grid. An item is in
                    // the last group when its group matches the group of the final adapter item.
                    val groupIndex = lm.spanSizeLookup.getSpanGroupIndex(position, spanCount)
                    applyEdgeOffsets(
                        outRect,
                        isVertical,
                        groupIndex == 0,
                        groupIndex == lm.spanSizeLookup.getSpanGroupIndex(itemCount - 1, spanCount)
                    )
                    applyGridOffsets(
                        outRect,
                        isVertical,
                        spanCount,
                        spanIndex,
                        spanSize
                    )
                } else {
                    applyEdgeOffsets(
                        outRect,
                        isVertical,
                        position == 0,
                        position == itemCount - 1
                    )
                    // A plain linear list has a single span, so both cross-axis sides get
                    // edgeSpacing.
                    if (isVertical) {
                        outRect.left = edgeSpacing
                        outRect.right = edgeSpacing
                    } else {
                        outRect.top = edgeSpacing
                        outRect.bottom = edgeSpacing
                    }
                }
            }

            is StaggeredGridLayoutManager -> {
                val isVertical = lm.orientation == RecyclerView.VERTICAL
                val sLp =
                    view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
                val spanCount = lm.spanCount
                val spanSize = if (sLp.isFullSpan) spanCount else 1
                val spanIndex = sLp.spanIndex
                // Staggered items are judged by their position within each spanCount-sized block
                // and by the span the layout actually placed them in.
                val groupIndex = position % spanCount
                // Among the first spanCount positions, an item counts as first only when it was
                // placed in the span matching its position.
                val isFirstGroup = position < spanCount && groupIndex == spanIndex
                var isLastGroup = false
                // Example: with 10 items and 2 spans, item 8 in span 0 and item 9 in span 1 give 1
                // - 0 == 9 - 8, so item 8 is in the last group. If item 9's view is not attached,
                // lp is null and no item counts as last.
                if (itemCount - position <= spanCount) {
                    if (lm.findViewByPosition(itemCount - 1)?.layoutParams.let { lp ->
                            lp is StaggeredGridLayoutManager.LayoutParams &&
                                (lp.spanIndex - spanIndex) == (itemCount - 1 - position)
                        }
                    ) {
                        isLastGroup = true
                    }
                }
                applyEdgeOffsets(
                    outRect,
                    isVertical,
                    isFirstGroup,
                    isLastGroup
                )
                applyGridOffsets(
                    outRect,
                    isVertical,
                    spanCount,
                    spanIndex,
                    spanSize
                )
            }
        }
    }

    fun applyEdgeOffsets(
        outRect: Rect,
        isVertical: Boolean,
        isFirstGroup: Boolean,
        isLastGroup: Boolean,
    ) {
        // Middle items get only their leading side. The space between two items comes from the
        // next item's middleSpacing.
        if (isFirstGroup) {
            if (isVertical) {
                outRect.top = firstSpacing
                if (isLastGroup) outRect.bottom = lastSpacing
            } else {
                outRect.left = firstSpacing
                if (isLastGroup) outRect.right = lastSpacing
            }
        } else if (isLastGroup) {
            if (isVertical) {
                outRect.top = middleSpacing
                outRect.bottom = lastSpacing
            } else {
                outRect.left = middleSpacing
                outRect.right = lastSpacing
            }
        } else {
            if (isVertical) {
                outRect.top = middleSpacing
            } else {
                outRect.left = middleSpacing
            }
        }
    }

    fun applyGridOffsets(
        outRect: Rect,
        isVertical: Boolean,
        spanCount: Int,
        spanIndex: Int,
        spanSize: Int,
    ) {
        // Example: spacing 10, edgeSpacing 20 and 3 spans give 60 in total and 20 per item. Spans
        // 0, 1 and 2 get start/end 20/0, 10/10 and 0/20, so every item gives up 20 and each gap is
        // 10. Integer division drops any remainder.
        val availableSpace =
            spacing * (spanCount - 1) + edgeSpacing * 2
        val columnWidth = availableSpace / spanCount
        val start = edgeSpacing + spanIndex * spacing - spanIndex * columnWidth
        // A multi-span item takes its spans' share minus the gaps it covers. In the example, span
        // size 2 at index 0 gets end 40 - 10 - 20 = 10.
        val end =
            columnWidth * spanSize - (spanSize - 1) * spacing - start
        if (isVertical) {
            outRect.left = start
            outRect.right = end
        } else {
            outRect.top = start
            outRect.bottom = end
        }
    }
}
