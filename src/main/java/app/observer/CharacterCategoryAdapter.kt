/*
 * Binds each CharacterCategoryBean to the category item layout by writing its tagName into the
 * tv_category text view, and changes nothing else in the row.
 */
package app.observer

import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterCategoryBean

class CharacterCategoryAdapter : BaseRecyclerAdapter<CharacterCategoryBean>(R.layout.item_character_profile_category) {

    override fun bindItem(baseViewHolder: AdapterViewHolder, item: CharacterCategoryBean, i: Int) {
        item as CharacterCategoryBean
        baseViewHolder.setText(R.id.tv_category, item.tagName)
    }
}
