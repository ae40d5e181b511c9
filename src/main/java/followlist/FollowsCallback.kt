package followlist

import app.mvp.SessionPresenter
import app.util.LoadingUtils
import app.util.ToastUtils
import app.viewbinding.ListTitleBinding2
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.FollowsResp
import xyz.valsazo.gptx.mvp.creator.follows.CreatorFollowsActivity

/**
 * Result of one page of the follows screen. [type] says which list was asked for (0 followers,
 * 1 following); both go to the same screen, which already knows what it shows.
 */
class FollowsCallback(private val presenter: SessionPresenter, private val type: Int) :
    BaseObserver<FollowsResp>() {

    override fun success(data: FollowsResp?) {
        LoadingUtils.hideLoading()
        // A null page is treated as nothing more to show.
        (presenter.view as CreatorFollowsActivity).showFollows(data ?: FollowsResp())
    }

    /** The page is not advanced, so scrolling to the end asks for it again. */
    override fun error(code: Int, errorMsg: String?) {
        LoadingUtils.hideLoading()
        val activity = presenter.view as CreatorFollowsActivity
        (activity.binding as ListTitleBinding2).recyclerList.loadMoreComplete()
        ToastUtils.showToast(activity, errorMsg)
    }
}
