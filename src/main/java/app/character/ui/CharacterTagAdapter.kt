/*
 * Binds each list item by showing its tagName in the tv_tag view; any item that is not a
 * CharacterCategoryBean makes the cast throw.
 */
package app.character.ui

import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterCategoryBean

class CharacterTagAdapter(i: Int) : BaseRecyclerAdapter<Any>(i) {
  override fun bindItem(holder: AdapterViewHolder, bean: Any, i: Int) {
    holder.setText(R.id.tv_tag, (bean as CharacterCategoryBean).tagName)
  }
}
