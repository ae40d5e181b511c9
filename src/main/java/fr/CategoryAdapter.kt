/*
 * Binds each category row to its name and sets whether it can be dragged. Rows with fixed equal to
 * 1 get a filled background and no long-press listener. Other rows get a bordered background and a
 * CategoryDragStartListener that starts the drag through the host.
 */
package fr

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterCategoryBean

class CategoryAdapter(layoutId: Int) : BaseRecyclerAdapter<CharacterCategoryBean>(layoutId) {
    /**
     * Read by CategoryDragStartListener on long press; while it is null, long-pressing a movable
     * row starts no drag.
     */
    var host: CategoryEditHost? = null

    override fun bindItem(holder: AdapterViewHolder, item: CharacterCategoryBean, position: Int) {
        val categoryBean = item as CharacterCategoryBean
        val container =
            holder.getView(R.id.container) as ConstraintLayout
        (holder.getView(R.id.tv_category) as TextView).text =
            categoryBean.tagName
        // fixed 为 1 的分类不能拖动
        if (categoryBean.fixed == 1) {
            // Cleared explicitly because a reused row view may still hold the listener from a
            // movable category.
            container.setOnLongClickListener(null)
            container.setBackgroundResource(R.drawable.shape_corner6_303030)
        } else {
            container.setBackgroundResource(R.drawable.shape_corner6_border_303030)
            container.setOnLongClickListener(
                CategoryDragStartListener(
                    this,
                    holder,
                    position
                )
            )
        }

    }
}
