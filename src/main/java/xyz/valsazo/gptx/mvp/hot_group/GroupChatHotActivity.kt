/*
 * Shows a paged two-column staggered list of character cards with pull-to-refresh and load-more.
 * The activity builds its own view binding and wires the list, footer and refresh layout in
 * initView. It sends each page request through an ImagePresenter with the current page number.
 * onCharactersLoaded takes a page result, replaces or appends the cards, and settles the footer
 * and refresh states. It advances page only on success, so page is the shared counter that
 * refresh, loadMore and the result handler all depend on.
 */
package xyz.valsazo.gptx.mvp.hot_group

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.BaseActivity
import app.base.BasePresenter
import app.util.DisplayUtils
import app.util.LoadingUtils
import app.util.ViewUtils
import characterlist.CharacterListAdapter
import fs.SpacingDecorationBuilder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.viewbinding.RefreshListBinding2 as ActivityGroupChatHotBinding
import app.viewbinding.EmptyStateBinding
import fs.SpacingItemDecoration
import app.presenter.GroupChatHotListener
import app.presenter.ImagePresenter
import app.presenter.PresenterView
import loadmore.LoadingMoreView as LoadMoreFooterView
import me.jingbin.library.ByRecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings as ViewHelper
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.CharacterListResp
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class GroupChatHotActivity :
    BaseActivity(),
    PresenterView {

    /**
     * Created lazily, so the same adapter instance is both attached to the list in initView and
     * filled in onCharactersLoaded.
     */
    private val adapter by lazy { CharacterListAdapter() }

    /** The cards shown, for the list's click listener. */
    val listAdapter: CharacterListAdapter
        get() = adapter

    /**
     * Next page to request, starting at 1. It moves forward only after a successful result, so a
     * failed load leaves it in place and the next load asks for the same page again.
     */
    private var page = 1

    override fun createPresenter(): BasePresenter<*> {
        return ImagePresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_group_chat_hot, null, false)
        // missingId is updated before each lookup, so when a lookup returns null the exception
        // below names exactly that view. The four views are checked in order and all must exist.
        var missingId = R.id.rv_characters
        val rvCharacters = ViewHelper.findChildViewById(view, R.id.rv_characters) as ByRecyclerView?
        if (rvCharacters != null) {
            missingId = R.id.status_view
            if ((ViewHelper.findChildViewById(view, R.id.status_view) as StatusBarView?) != null) {
                missingId = R.id.swipeRefreshLayout
                val swipeRefreshLayout = ViewHelper.findChildViewById(view, R.id.swipeRefreshLayout) as SmartRefreshLayout?
                if (swipeRefreshLayout != null) {
                    missingId = R.id.title_view
                    val titleView = ViewHelper.findChildViewById(view, R.id.title_view) as CommonTitleView?
                    if (titleView != null) {
                        // The layout root is expected to be a LinearLayout; any other root type
                        // fails this cast.
                        return ActivityGroupChatHotBinding(view as LinearLayout, rvCharacters, swipeRefreshLayout, titleView)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {
        // The loading overlay stays up until onCharactersLoaded hides it, whether that result
        // succeeded or failed.
        LoadingUtils.showLoading(true, true)
        (presenter as ImagePresenter).loadImage(page)
    }

    override fun initView() {
        (binding as ActivityGroupChatHotBinding).titleView.setTitle(getString(R.string.s_hot_tg_groups))

        // 配置 RecyclerView
        (binding as ActivityGroupChatHotBinding).rvCharacters.apply {
            // Pull-to-refresh comes from the surrounding refresh layout, so the list's own refresh
            // is turned off while its load-more footer stays on.
            setRefreshEnabled(false)
            setLoadMoreEnabled(true)
            val decorationBuilder = SpacingDecorationBuilder()
            decorationBuilder.gaps(7, 7)
            decorationBuilder.edges(12, 10)
            addItemDecoration(decorationBuilder.build())
            setLoadingMoreView(LoadMoreFooterView(context))
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = this@GroupChatHotActivity.adapter
        }

        // 设置加载更多、点击事件和刷新事件
        (binding as ActivityGroupChatHotBinding).rvCharacters.setOnLoadMoreListener(GroupChatHotListener(this))
        (binding as ActivityGroupChatHotBinding).rvCharacters.setOnItemChildClickListener(GroupChatHotListener(this))
        (binding as ActivityGroupChatHotBinding).swipeRefreshLayout.setOnRefreshListener(GroupChatHotListener(this))
    }

    fun onCharactersLoaded(success: Boolean, resp: CharacterListResp?) {
        LoadingUtils.hideLoading()
        (binding as ActivityGroupChatHotBinding).swipeRefreshLayout.finishRefresh()

        if (success && resp != null) {
            with(adapter) {
                // page == 1 tells the adapter to replace its data rather than append. After
                // refresh, page is 1 and the first result replaces the list; the next result
                // arrives with page 2 and is appended. A fresh empty-state view is inflated for
                // each call, with the root only supplying layout params because it is not
                // attached.
                setPageData(page == 1, resp.items, EmptyStateBinding.bind(
                    LayoutInflater.from(this@GroupChatHotActivity).inflate(
                        R.layout.view_empty_creator_profile,
                        (this@GroupChatHotActivity.binding as ActivityGroupChatHotBinding).rootView,
                        false
                    )).apply {
                    // Pushes the empty-state icon 220 dp down from its top edge.
                    ViewUtils.setTopMargin(icon, DisplayUtils.dpToPx(220))
                    tipText.setText(getString(R.string.s_empty_character_list))
                }.root)

                // A hasMore of 0 ends load-more for good. Any other value just finishes the
                // current load, so the footer can trigger another one.
                if (resp.hasMore == 0) {
                    (this@GroupChatHotActivity.binding as ActivityGroupChatHotBinding).rvCharacters.loadMoreEnd()
                } else {
                    (this@GroupChatHotActivity.binding as ActivityGroupChatHotBinding).rvCharacters.loadMoreComplete()
                }
            }
            // Example: after page 1 loads, page becomes 2, so the next loadMore requests page 2.
            page++
        } else {
            (binding as ActivityGroupChatHotBinding).rvCharacters.loadMoreComplete()
        }
    }

    /** Pull-to-refresh starts again from the first page. */
    fun refresh() {
        // The old cards stay on screen until the result arrives; because page is 1 then, that
        // result replaces them.
        page = 1
        (presenter as ImagePresenter).loadImage(page)
    }

    /** The list asks for the next page; page already points at it. */
    fun loadMore() {
        (presenter as ImagePresenter).loadImage(page)
    }

    companion object {
        /** Opens the hot groups list from [activity]; with no activity nothing opens. */
        @JvmStatic
        fun start(activity: Activity?) {
            activity?.startActivity(Intent(activity, GroupChatHotActivity::class.java))
        }
    }
}
