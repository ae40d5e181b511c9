/*
 * Item click callback for WikiDialog lists: type 0 selects the category at the clicked position;
 * any other type passes that topic's question to the listener, if one is set, then dismisses
 * either way.
 */
package app.ui2

import android.view.View
import me.jingbin.library.ByRecyclerView.OnItemClickListener
import xyz.valsazo.gptx.model.resp.WikiResp

class PositionClickListener(
    val target: WikiDialog,
    val type: Int,
) : OnItemClickListener {

  override fun onItemClick(
      view: View, position: Int
  ) {
    when (type) {
      0 -> {
        target.selectCategory((position))
      }

      else -> {
        val listener = target.listener
        if (listener != null) {
          val topicAdapter = target.topicAdapter
          // The cast assumes topicAdapter holds only TopicBean items; any other item type throws
          // ClassCastException.
          val bean = topicAdapter.getItem(position) as WikiResp.ItemsBean.TopicBean
          listener.onSubmit(bean.question)
        }
        target.dismissAllowingStateLoss()
      }
    }
  }
}
