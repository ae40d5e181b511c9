package fr

import android.util.Log
import android.view.VelocityTracker
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import app.adapter.AdapterViewHolder
import app.media.UserDataCache

class CategoryDragStartListener(
    private val owner: CategoryAdapter,
    private val holder: AdapterViewHolder,
    position: Int
) :
    View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        // Without a host there is nothing to drag into.
        val host = owner.host ?: return false
        // Only logged-in users can start a drag.
        if (UserDataCache.userHolder.isLoggedIn()) {
            // ItemTouchHelper.startDrag does what the inlined copy below did: it refuses (and
            // logs) a drag the callback does not enable or a row of another list, else selects the
            // row for dragging with a fresh velocity tracker.
            host.view.dragHelper.startDrag(holder)
            /*
            val helper = host.view.dragHelper
            val callback = helper.m
            val recyclerView = helper.r
            val swipeDirs = callback.d(recyclerView, holder)
            val dragDirs = callback.c
            // movement flags: idle (swipe | drag), swipe << 8, drag << 16
            val flags = dragDirs shl 16 or (swipeDirs shl 8 or (swipeDirs or dragDirs))
            // Drag flags sit in bits 16–23; when none survive, the drag is refused and logged.
            if ((ItemTouchHelper.SimpleCallback.b(flags, p0_2.d(recyclerView)) and 0xff0000) == 0) {
                Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled")
            } else if (holder.itemView.parent !== helper.r) {
                Log.e(
                    "ItemTouchHelper",
                    "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper."
                )
            } else {
                // Recycle any earlier tracker before replacing it, so each drag starts with a
                // fresh one.
                helper.t?.recycle()
                helper.t = VelocityTracker.obtain()
                helper.i = 0.0f
                helper.h = 0.0f
                helper.n(holder, 2)
            }
            */
        }
        // Returning false leaves the long press unconsumed.
        return false
    }
}
