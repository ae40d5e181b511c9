/*
 * Shows a list of prompt strings, binding each item into the tv_content view of the layout passed
 * to the constructor.
 */
package app.chat.prompt

import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter

import xyz.valsazo.gptx.R

class PromptItemAdapter(
    layoutRes: Int
) : BaseRecyclerAdapter<String>(layoutRes) {
    override fun bindItem(holder: AdapterViewHolder, item: String, position: Int) {
        holder.setText(R.id.tv_content, item)
    }
}
