/*
 * Binds one character category tag per row, and lets callers replace the tag list or remove a
 * single tag. Each bind colours the tv_tag label from the bean's isSelect and isEnable flags, so a
 * change to either flag shows only after that row is bound again.
 */
package app.ui2

import android.view.View
import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import app.util.ResUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterCategoryBean

class CharacterTagAdapter(layoutId: Int) :
    BaseRecyclerAdapter<CharacterCategoryBean>(layoutId) {
    /**
     * A null item fails at the !! below. isSelect wins over isEnable: a selected tag is white with
     * black text whatever isEnable holds. An unselected tag is dark, with white text when enabled
     * and color_545456 when not.
     */
    override fun bindItem(holder: AdapterViewHolder, item: CharacterCategoryBean?, position: Int) {
        val data = item as CharacterCategoryBean?
        holder.setText(R.id.tv_tag, data!!.tagName)
        if (data.isSelect) {
            holder.getView<View>(R.id.tv_tag).setBackgroundResource(R.drawable.shape_corner8_white)
            holder.setTextColor(
                R.id.tv_tag,
                ResUtils.getColor(this, R.color.black)
            )
        } else {
            holder.getView<View>(R.id.tv_tag)
                .setBackgroundResource(R.drawable.shape_corner8_3d3d3d)
            holder.setTextColor(
                R.id.tv_tag,
                ResUtils.getColor(
                    this,
                    if (data.isEnable) R.color.white else R.color.color_545456
                )
            )
        }
    }

    /** Shows [list] instead of the current tags. */
    fun setList(list: List<CharacterCategoryBean>) = setData(list)

    /** Drops the tag at [position]. */
    fun removeAt(position: Int) {
        // Positions outside the list are ignored: with three tags, position 3 or -1 changes
        // nothing.
        if (position < 0 || position >= itemCount) return
        data.removeAt(position)
        notifyItemRemoved(position)
    }
}
