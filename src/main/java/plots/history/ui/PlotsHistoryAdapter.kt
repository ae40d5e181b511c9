package plots.history.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterViewHolder
import app.adapter.BaseRecyclerAdapter
import app.imageutil.CommonUtils
import me.jingbin.library.ByRecyclerView
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.PlotsHistoryResp.PlotsHistoryBean

/**
 * The plots the user has played: each row shows the card's cover and name, its character and the
 * last message of that plot chat.
 */
class PlotsHistoryAdapter(layoutId: Int) : BaseRecyclerAdapter<PlotsHistoryBean>(layoutId) {

    private var listView: ByRecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        listView = recyclerView as? ByRecyclerView
    }

    override fun bindItem(holder: AdapterViewHolder, item: PlotsHistoryBean, position: Int) {
        val cover = holder.getView<ImageView>(R.id.iv_plots_cover)
        CommonUtils.loadWithPlaceholder(cover, item.plot?.plotImgLink, R.drawable.shape_corner8_3d3d3d)
        holder.setText(R.id.tv_plots_name, item.plot?.plotName ?: "")
        holder.setText(R.id.tv_character_name, item.character?.name ?: "")
        holder.setText(R.id.tv_last_msg, item.lastMsg?.completion?.messageContent ?: "")
    }

    /**
     * Shows a page of the history: the first page ([reset]) replaces the rows, later pages are
     * appended. When the first page is empty, [emptyView] is shown in place of the list.
     */
    fun addItems(reset: Boolean, items: List<PlotsHistoryBean>?, emptyView: View) {
        if (reset) {
            setData(items ?: ArrayList())
        } else {
            addData(items)
        }
        val list = listView ?: return
        val empty = itemCount == 0
        if (empty) {
            list.setEmptyView(emptyView)
        }
        list.setStateViewEnabled(empty)
    }

    /** Drops the row at [position], after the plot was removed from the history. */
    fun removeItem(position: Int) {
        if (position < 0 || position >= itemCount) {
            return
        }
        data.removeAt(position)
        notifyItemRemoved(position)
    }
}
