/*
 * Reorders category rows while the user drags them, keeping the edit view's channelItems list, its
 * adapter and its save view in step. A drag begins only through an explicit startDrag call, such
 * as the one in CategoryDragStartListener, and swiping does nothing.
 */
package fr

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import xyz.valsazo.gptx.model.CharacterCategoryBean
import xyz.valsazo.gptx.mvp.main.explore.category.CharacterCategoryEditView

/**
 * 51 is the set of allowed drag directions; 0 allows no swipe directions.
 */
class CategoryDragCallback(private val editView: CharacterCategoryEditView) :
    ItemTouchHelper.SimpleCallback(51, 0) {
        override fun isLongPressDragEnabled() = false
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPosition = viewHolder.absoluteAdapterPosition
        val toPosition = target.absoluteAdapterPosition
        // -1 is RecyclerView's no-position value, which a row has while it is being removed or
        // before it is laid out.
        if (fromPosition == -1 || toPosition == -1) {
            return false
        }
        val channelItems = editView.channelItems
        // A fixed row can neither be moved nor serve as a drop target.
        if (
            (channelItems[fromPosition] as CharacterCategoryBean).fixed == 1 ||
            (channelItems[toPosition] as CharacterCategoryBean).fixed == 1
        ) {
            return false
        }
        val from = viewHolder.absoluteAdapterPosition
        val to = target.absoluteAdapterPosition
        // Adjacent swaps carry the item step by step. Moving from 1 to 3 swaps (1,2) then (2,3),
        // and moving from 3 to 1 swaps (3,2) then (2,1). When from equals to, neither loop runs.
        if (from < to) {
            for (i in from until to) {
                Collections.swap(channelItems, i, i + 1)
            }
        } else {
            val start = to + 1
            if (start <= from) {
                for (i in from downTo start) {
                    Collections.swap(channelItems, i, i - 1)
                }
            }
        }
        editView.categoryAdapter.notifyItemMoved(from, to)
        // Any accepted move reveals the save view.
        editView.binding.saveView.visibility = View.VISIBLE
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
}
