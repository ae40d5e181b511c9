/*
 * Shows the user's plot history as a paged two-column staggered grid, with pull-up loading and
 * pull-down refresh. loadPlots requests page pageNumber, dropping a call while another is in
 * flight, and hands the response to a ResponseObserver with the presenter. handleLoadResult takes
 * a page result: it clears the in-flight flag, stops the refresh header, replaces the items on
 * page 1 or appends them on later pages, sets the load-more state from hasMore, and advances the
 * page. Reloads from page 1 start on every resume and on each RefreshPlotsHistoryEvent.
 * deleteHistory sends a removal request for one row, with an ActionObserver carrying the row's
 * position.
 */
package xyz.valsazo.gptx.mvp.plots.history

import xyz.valsazo.gptx.http.network.RequestManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBindings
import app.ui2.ResponseObserver
import app.viewbinding.EmptyStateBinding
import app.viewbinding.RefreshTitleBinding
import app.base.BaseActivity
import fs.SpacingDecorationBuilder
import androidx.viewbinding.ViewBinding
import app.util.LoadingUtils
import app.network.RequestUtils
import app.observer.ActionObserver
import xyz.valsazo.gptx.model.req.PlotsDeleteHistoryReq
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.android.ActivityEvent
import fs.SpacingItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jingbin.library.ByRecyclerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import loadmore.LoadingMoreView
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.event.RefreshPlotsHistoryEvent
import xyz.valsazo.gptx.model.resp.PlotsHistoryResp
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import plots.history.ui.PlotsHistoryAdapter
import plots.history.ui.PlotsHistoryAdapterFactory
import plots.history.ui.PlotsHistoryListener
import plots.history.ui.PlotsHistoryPresenter
import plots.history.ui.PlotsHistoryView

/**
 * Acts as the PlotsHistoryView for the presenter built in createPresenter. The list, the
 * load-more, click and long-click callbacks, and the refresh callback each get a separate
 * PlotsHistoryListener.
 */
class PlotsHistoryActivity : BaseActivity(), PlotsHistoryView {

    /**
     * Holds the next page to request. It is reset to 1 by loadPlots(true) and raised by one after
     * each successful page, so after the first page loads it is 2.
     */
    var pageNumber = 1
    /**
     * Set in loadPlots and cleared only in handleLoadResult. While it is true, every loadPlots
     * call returns at once.
     */
    var isLoading = false

    val adapter: PlotsHistoryAdapter by lazy(PlotsHistoryAdapterFactory.instance)

    override fun createPresenter(): PlotsHistoryPresenter {
        return PlotsHistoryPresenter(this)
    }

    override fun initView() {
        // A plot chat room that closes asks for a reload (onRefreshPlotsHistoryEvent).
        registerEventBus()
        binding.titleView.setTitle(getString(R.string.s_stories))
        initStatusBar()
        //禁止下拉刷新
        binding.listView.setRefreshEnabled(false)
        //允许上拉加载
        binding.listView.setLoadMoreEnabled(true)
        //配置间隔
        val decorationBuilder = SpacingDecorationBuilder()
        decorationBuilder.gaps(7, 7)
        decorationBuilder.edges(4, 10, 10)
        binding.listView.addItemDecoration(decorationBuilder.build())
        // Two columns, filled vertically.
        binding.listView.setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
        binding.listView.setLoadingMoreView(LoadingMoreView(binding.listView.getContext()))
        binding.listView.setEmptyView(createEmptyView())
        binding.listView.setStateViewEnabled(false)
        binding.listView.setAdapter(adapter)
        //上拉加载
        binding.listView.setOnLoadMoreListener(PlotsHistoryListener(this))
        //item点击
        binding.listView.setOnItemClickListener(PlotsHistoryListener(this))
        //item长按
        binding.listView.setOnItemLongClickListener(PlotsHistoryListener(this))
        //下拉刷新
        binding.refreshLayout.setOnRefreshListener(PlotsHistoryListener(this))
    }

    /**
     * A call made while a request is in flight is dropped, even a reset. For example, when
     * onResume fires during a load-more of page 3, the reload is skipped and pageNumber stays 3.
     * When reset is true, the request is for page 1.
     */
    fun loadPlots(reset: Boolean) {
        if (isLoading) {
            return
        }
        isLoading = true
        if (reset) {
            pageNumber = 1
        }
        val historyPresenter = presenter as PlotsHistoryPresenter
        //请求剧情历史列表
        RequestManager.api().getPlotHistory(pageNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((historyPresenter.view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(ResponseObserver(historyPresenter, 15))
    }

    override fun createViewBinding(): RefreshTitleBinding {
        val view = layoutInflater.inflate(R.layout.activity_plots_history, null, false)
        //查找必需的子View，缺失时抛出异常
        fun <T : View> requireView(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val listView = requireView<ByRecyclerView>(R.id.recycleview)
        val refreshLayout = requireView<SmartRefreshLayout>(R.id.swipeRefreshLayout)
        val titleView = requireView<CommonTitleView>(R.id.title_view)
        return RefreshTitleBinding(view as LinearLayout, listView, refreshLayout, titleView)
    }

    /**
     * Delivered on the main thread, because the binding and adapter it touches are UI objects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshPlotsHistoryEvent(event: RefreshPlotsHistoryEvent) {
        // Only shows the refresh header animation, without firing the refresh listener. The actual
        // reload is the loadPlots call, and finishRefresh in handleLoadResult ends the animation.
        binding.refreshLayout.autoRefreshAnimationOnly()
        loadPlots(true)
    }

    /**
     * Runs on the first start as well as on every return, so page 1 is always fetched again.
     */
    override fun onResume() {
        super.onResume()
        binding.refreshLayout.autoRefreshAnimationOnly()
        loadPlots(true)
    }

    /**
     * A failure or a null response leaves pageNumber unchanged, so the next load-more asks for the
     * same page again. For example, a successful page 1 with hasMore 0 replaces the list, ends
     * load-more and sets pageNumber to 2.
     */
    override fun handleLoadResult(success: Boolean, response: PlotsHistoryResp?) {
        isLoading = false
        binding.refreshLayout.finishRefresh()
        if (success && response != null) {
            // pageNumber == 1 tells the adapter to replace its items rather than append to them. A
            // fresh empty view is inflated on each call.
            adapter.addItems(pageNumber == 1, response.items, createEmptyView())
            if (response.hasMore == 0) {
                binding.listView.loadMoreEnd()
            } else {
                binding.listView.loadMoreComplete()
            }
            pageNumber++
        } else {
            binding.listView.loadMoreComplete()
        }
    }

    /**
     * Inflated against the list for layout parameters but not attached to it. missingId tracks the
     * first required child not found, so the exception names iv_empty or, if that is present,
     * tv_empty_tip.
     */
    fun createEmptyView(): LinearLayout {
        return LayoutInflater.from(this).inflate(R.layout.view_empty_plots_history, binding.listView, false).let {
            var missingId = R.id.iv_empty
            val ivEmpty = ViewBindings.findChildViewById<ImageView>(it, R.id.iv_empty)
            if (ivEmpty != null) {
                val root = it as LinearLayout
                val tvEmptyTip = ViewBindings.findChildViewById<TextView>(it, R.id.tv_empty_tip)
                if (tvEmptyTip != null) {
                    EmptyStateBinding(root, ivEmpty, root, tvEmptyTip, 3)
                    return@let root
                }
                missingId = R.id.tv_empty_tip
            }
            throw NullPointerException("Missing required view with ID: " + it.resources.getResourceName(missingId))
        }
    }

    /**
     * Removes the plot at [position] from the history (the long-press popup's delete). The row is
     * dropped when the server confirms, through ActionObserver.
     */
    fun deleteHistory(position: Int) {
        // An unknown position returns without sending a request.
        val item = adapter.getItem(position) ?: return
        val req = PlotsDeleteHistoryReq()
        // A missing character sends 0, and a missing plot sends a null card id.
        req.characterId = item.character?.id ?: 0
        req.plotsCardId = item.plot?.id
        LoadingUtils.showLoading(true, true)
        val historyPresenter = presenter as PlotsHistoryPresenter
        RequestManager.api().removePlot(RequestUtils.toRequestBody(req))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(ActionObserver(historyPresenter, position, ActionObserver.TYPE_DELETE_HISTORY))
    }

    companion object

}

// The screen's binding (a RefreshTitleBinding, made in createViewBinding), under its view names.
private val ViewBinding.listView get() = (this as RefreshTitleBinding).listView
/**
 * Casts the generic binding to the RefreshTitleBinding made in createViewBinding; any other
 * binding type would throw ClassCastException.
 */
private val ViewBinding.refreshLayout get() = (this as RefreshTitleBinding).refreshLayout
private val ViewBinding.titleView get() = (this as RefreshTitleBinding).titleView
