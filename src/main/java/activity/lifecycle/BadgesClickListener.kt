/*
 * Handles taps and pull-to-refresh for one badge list of MyBadgesActivity. A tap reads the tapped
 * BadgesBean from the adapter that type selects and shows it in a BadgesDetailDialog; a refresh
 * asks the activity's presenter to subscribe again.
 */
package activity.lifecycle

import android.view.View
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import activity.lifecycle.ActivityLifecycleSubscriber as MyBadgesPresenter
import app.ui2.BadgesDetailDialog
import me.jingbin.library.ByRecyclerView
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import xyz.valsazo.gptx.model.BadgesBean
import xyz.valsazo.gptx.mvp.badges.MyBadgesActivity

class BadgesClickListener(
    val activity: MyBadgesActivity,
    val type: Int,
) : ByRecyclerView.OnItemClickListener, OnRefreshListener {

    override fun onItemClick(view: View, position: Int) {
        // type 1 reads socialAdapter, 2 reads activeAdapter, and any other value reads
        // creativeAdapter.
        when(type) {
            1 -> {
                // Both casts are unchecked: an adapter value that is not a BadgesItemAdapter, or
                // an item that is not a BadgesBean, throws ClassCastException.
                val bean = (activity.socialAdapter.value as BadgesItemAdapter).getItem(position) as BadgesBean
                BadgesDetailDialog().apply {
                    badges = bean
                }.show(activity)
            }
            2 -> {
                val bean = (activity.activeAdapter.value as BadgesItemAdapter).getItem(position) as BadgesBean
                BadgesDetailDialog().apply {
                    badges = bean
                }.show(activity)
            }
            else -> {
                val bean = (activity.creativeAdapter.value as BadgesItemAdapter).getItem(position) as BadgesBean
                BadgesDetailDialog().apply {
                    badges = bean
                }.show(activity)
            }
        }
    }

    /**
     * The presenter is cast to ActivityLifecycleSubscriber, imported here as MyBadgesPresenter,
     * before it subscribes.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        (activity.presenter as MyBadgesPresenter).subscribeUntilDestroy()
    }

}
