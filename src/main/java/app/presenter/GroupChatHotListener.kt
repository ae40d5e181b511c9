package app.presenter

import android.view.View
import app.crypto2.AppRouter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import me.jingbin.library.ByRecyclerView
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.mvp.hot_group.GroupChatHotActivity

/**
 * The hot groups list's callbacks: a tap on a card opens that character's profile, load-more asks
 * for the next page and pull-to-refresh starts again from the first.
 */
class GroupChatHotListener(private val activity: GroupChatHotActivity) :
    ByRecyclerView.OnItemChildClickListener, ByRecyclerView.OnLoadMoreListener, OnRefreshListener {

    override fun onItemChildClick(view: View, position: Int) {
        if (view.id != R.id.cl_container) return
        val item: CharacterBean = activity.listAdapter.getItem(position) ?: return
        AppRouter.openCharacterProfile(activity, item.id, 0)
    }

    override fun onLoadMore() {
        activity.loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.refresh()
    }
}
