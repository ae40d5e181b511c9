/*
 * Shows a paged list of a creator's followers, or of the accounts the creator follows, picked by
 * an intent flag. readIntentData sets creatorId and isFollowing. initView uses the flag for the
 * title and sets up the recycler, and onReady shows a loading indicator and requests the first
 * page. loadFollows runs the matching endpoint on an IO thread, delivers the result on the main
 * thread and ends the subscription at destroy, handing the result to a FollowsCallback.
 * showFollows fills the adapter and advances page, so each later loadFollows call asks for the
 * next page.
 */
package xyz.valsazo.gptx.mvp.creator.follows

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import androidx.viewbinding.ViewBinding
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.base.BasePresenter
import app.util.LoadingUtils
import fs.SpacingDecorationBuilder
import com.trello.rxlifecycle2.android.ActivityEvent
import fs.SpacingItemDecoration
import followlist.FollowsAdapter
import followlist.FollowsCallback
import followlist.FollowsListener
import app.mvp.SessionPresenter
import app.mvp.SessionView
import loadmore.LoadingMoreView
import me.jingbin.library.ByRecyclerView
import androidx.viewbinding.ViewBindings
import app.viewbinding.ListTitleBinding2
import app.viewbinding.TipTitleBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.FollowsResp
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

//粉丝和关注列表
class CreatorFollowsActivity : BaseActivity(), SessionView {

    /**
     * Stays empty when the intent has no creator id, and is sent to the request unchanged in that
     * case.
     */
    var creatorId = ""
    var isFollowing = false
    /**
     * One-based number of the page the next request asks for; it equals DEFAULT_INDEX until
     * showFollows has handled a response.
     */
    var page = DEFAULT_INDEX
    /**
     * The adapter is created on the first read of value, which happens in initView before any data
     * arrives.
     */
    val adapter = lazy { FollowsAdapter() }


    companion object {
        private const val DEFAULT_INDEX = 1
    }

    override fun createPresenter(): BasePresenter<*> {
        return SessionPresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_creator_follows, null, false)
        // Bind the required child views, reporting the first one that is missing
        var missingId = R.id.recycleview
        val recyclerList = ViewBindings.findChildViewById(view, R.id.recycleview) as ByRecyclerView?
        if (recyclerList != null) {
            missingId = R.id.status_view
            if ((ViewBindings.findChildViewById(view, R.id.status_view) as StatusBarView?) != null) {
                missingId = R.id.title_view
                val titleView = ViewBindings.findChildViewById(view, R.id.title_view) as CommonTitleView?
                if (titleView != null) {
                    return ListTitleBinding2(view as ConstraintLayout, recyclerList, titleView)
                }
            }
        }
        // The message names the last id tried, e.g. if title_view is absent, missingId was last
        // set to R.id.title_view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onReady() {
        LoadingUtils.showLoading(true, true)
        loadFollows()
    }

    override fun initView() {
        (binding as ListTitleBinding2).titleView.setTitle(getString(if (isFollowing) R.string.s_following else R.string.s_followers))

        (binding as ListTitleBinding2).run {
            recyclerList.apply {
                // Refresh and load-more start disabled here.
                setRefreshEnabled(false)
                setLoadMoreEnabled(false)
                setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
                val spacing = SpacingDecorationBuilder()
                spacing.gaps(0, 0)
                spacing.edges(16, 0)
                addItemDecoration(spacing.build())
                setLoadingMoreView(LoadingMoreView(context))
                // Uses the activity's lazy adapter, not a property of the recycler, hence the
                // qualified this.
                setAdapter(this@CreatorFollowsActivity.adapter.value as FollowsAdapter)
            }

        }

        (binding as ListTitleBinding2).recyclerList.setOnLoadMoreListener(FollowsListener(this@CreatorFollowsActivity))
        (binding as ListTitleBinding2).recyclerList.setOnItemClickListener(FollowsListener(this@CreatorFollowsActivity))
    }

    override fun readIntentData() {
        intent?.let {
            // A missing extra becomes an empty string, not null.
            creatorId = it.getStringExtra("extra_creator_id") ?: ""
            // Without the extra the screen shows followers.
            isFollowing = it.getBooleanExtra("extra_is_following", false)
        }
    }

    /**
     * Reads page and creatorId at call time, so it must run after readIntentData and after
     * showFollows has advanced page for the next request.
     */
    fun loadFollows() {
        if (isFollowing) {
            val sessionPresenter = presenter as SessionPresenter
            // The FollowsCallback gets 1 in this branch and 0 in the followers branch.
            RequestManager.api().getCreatorFollowing(creatorId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((sessionPresenter.view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(FollowsCallback(sessionPresenter, 1))
        } else {
            val sessionPresenter = presenter as SessionPresenter
            RequestManager.api().getCreatorFollowers(creatorId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((sessionPresenter.view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(FollowsCallback(sessionPresenter, 0))
        }
    }

    /**
     * The first flag is true only while page equals DEFAULT_INDEX. For example, the first response
     * sees page 1 and passes true, and the next sees page 2 and passes false.
     */
    fun showFollows(resp: FollowsResp) {
        (adapter.value as FollowsAdapter).setPageData(page == DEFAULT_INDEX, resp.items, getEmptyView())
        // Only a hasMore of exactly 0 ends loading; any other value keeps load-more available.
        if (resp.hasMore == 0) {
            (binding as ListTitleBinding2).recyclerList.loadMoreEnd()
        } else {
            (binding as ListTitleBinding2).recyclerList.loadMoreComplete()
        }
        // Runs after every response handled here, so after the first one page becomes 2.
        page++
    }

    /**
     * Builds a new empty view on each call. The recycler is given as parent only for layout
     * params, since attachToRoot is false.
     */
    private fun getEmptyView(): View {
        val emptyLayout = TipTitleBinding.bind(
            LayoutInflater.from(this)
                .inflate(R.layout.view_empty_no_content, (binding as ListTitleBinding2).recyclerList, false)
        )
        emptyLayout.titleText.text = getString(R.string.s_oops)

        if (isFollowing) {
            emptyLayout.tipText.text = getString(R.string.s_following_empty_title)
        } else {
            emptyLayout.tipText.text = getString(R.string.s_followers_empty_title)
        }
        // Returns the binding's root, the inflated empty layout itself.
        return emptyLayout.rootView
    }
}
