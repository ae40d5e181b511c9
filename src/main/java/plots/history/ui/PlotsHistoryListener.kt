package plots.history.ui

import android.view.View
import app.crypto2.AppRouter
import app.ui2.ChatPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import me.jingbin.library.ByRecyclerView
import xyz.valsazo.gptx.mvp.plots.history.PlotsHistoryActivity

/**
 * The plots history list's listener: pulling down reloads from the first page, reaching the end
 * loads the next page, a tap reopens that plot's chat and a long press offers to remove it.
 */
class PlotsHistoryListener(private val activity: PlotsHistoryActivity) :
    OnRefreshListener,
    ByRecyclerView.OnLoadMoreListener,
    ByRecyclerView.OnItemClickListener,
    ByRecyclerView.OnItemLongClickListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.loadPlots(true)
    }

    override fun onLoadMore() {
        activity.loadPlots(false)
    }

    override fun onItemClick(view: View, position: Int) {
        val item = activity.adapter.getItem(position) ?: return
        // A row without its character cannot open the chat, which needs it.
        val character = item.character ?: return
        AppRouter.openPlotsChat(activity, character, item.plot)
    }

    override fun onItemLongClick(view: View, position: Int) {
        // The delete popup anchors to the row's cover and reads the row's position from extra.
        val popup = ChatPopup(activity, 2)
        popup.extra = position
        popup.showAt(view)
    }
}
