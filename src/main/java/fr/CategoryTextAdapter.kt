/*
 * Binds category name tabs and styles each by its isSelect flag. Selected tabs turn white and
 * bold, other tabs grey and regular, and the view's selected state is set to match.
 */
package fr

import android.widget.TextView
import app.util.FontUtils
import app.util.ResUtils
import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterCategoryBean

class CategoryTextAdapter(layoutId: Int) : BaseRecyclerAdapter<CharacterCategoryBean>(layoutId) {
    override fun bindItem(holder: AdapterViewHolder, item: CharacterCategoryBean, position: Int) {
        val categoryBean = item as CharacterCategoryBean
        val categoryName =
            holder.getView(R.id.tv_category) as TextView
        categoryName.text = categoryBean.tagName
        if (categoryBean.isSelect) {
            categoryName.setSelected(true)
            categoryName.setTextColor(ResUtils.getColor(this, R.color.white))
            // When FontUtils returns null, the TextView keeps its current typeface, so a reused
            // view keeps the style it already had.
            FontUtils.boldTypeface()?.let {
                categoryName.setTypeface(it)
            }
        } else {
            categoryName.setSelected(false)
            categoryName.setTextColor(ResUtils.getColor(this, R.color.color_7C7C80))
            FontUtils.regularTypeface()?.let {
                categoryName.setTypeface(it)
            }
        }
    }
}
