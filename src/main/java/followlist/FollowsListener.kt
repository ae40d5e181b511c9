package followlist

import android.view.View
import app.crypto2.AppRouter
import me.jingbin.library.ByRecyclerView
import xyz.valsazo.gptx.mvp.creator.follows.CreatorFollowsActivity

/**
 * The follows list's listener: reaching the end loads the next page, and tapping a user opens
 * that user's creator profile.
 */
class FollowsListener(private val activity: CreatorFollowsActivity) :
    ByRecyclerView.OnLoadMoreListener, ByRecyclerView.OnItemClickListener {

    override fun onLoadMore() {
        activity.loadFollows()
    }

    override fun onItemClick(view: View, position: Int) {
        val user = activity.adapter.value.getItem(position) ?: return
        AppRouter.openCreatorProfile(activity, user.userId)
    }
}
