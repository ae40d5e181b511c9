/*
 * Binds each topic row by putting the topic's title into tv_content; a row shows nothing else.
 */
package app.ui2

import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.WikiResp

class WikiTopicAdapter(layoutId: Int) : BaseRecyclerAdapter<WikiResp.ItemsBean.TopicBean>(layoutId) {
    override fun bindItem(holder: AdapterViewHolder, bean: WikiResp.ItemsBean.TopicBean, position: Int) {
        holder.setText(R.id.tv_content, bean.topicTitle)
    }
}
