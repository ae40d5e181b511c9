package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a vertical list, in px: left and right on every row, top above the first row,
 * middle between rows and bottom under the last one.
 */
class SpaceItemDecoration : RecyclerView.ItemDecoration() {
    var leftSpace = 0
    var rightSpace = 0
    var topSpace = 0
    var bottomSpace = 0
    var middleSpace = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = leftSpace
        outRect.right = rightSpace
        outRect.top = if (position == 0) topSpace else middleSpace
        outRect.bottom = if (position == count - 1) bottomSpace else 0
    }
}
