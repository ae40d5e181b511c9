/*
 * Shows a chart header above a list of daily wallet entries that loads page by page using a
 * cursor. loadData fetches month totals, and DetailObserver delivers them to DetailPresenter. It
 * also asks the presenter for the first page of days. Each page comes back through onDataLoaded,
 * which fills WalletDayAdapter and stores the cursor that the load-more listener sends with the
 * next request.
 */
package xyz.valsazo.gptx.mvp.cai.detail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import app.base.BasePresenter

import app.wallet.rewards.DetailCallback as DetailObserver
import app.wallet.rewards.DetailPresenter
import caidetail.DetailView
import app.wallet.rewards.RewardChartView
import app.wallet.rewards.WalletDayAdapter

import fs.SpacingDecorationBuilder
import com.trello.rxlifecycle2.android.ActivityEvent

import app.viewbinding.ListHeaderBinding

import fs.SpacingItemDecoration


import loadmore.LoadingMoreView as LoadMoreFooterView

import app.util.LoadingUtils

import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.WalletTransactionDaysResp

class CAIDetailActivity : BaseActivity(), DetailView {

    companion object

    /**
     * Created on first access to value, which initView makes when it adds the chart as the list
     * header.
     */
    val adapterLazy = lazy { RewardChartView(this) }
    private lateinit var mDetailAdapter: WalletDayAdapter

    /**
     * Empty means no page has arrived yet; onDataLoaded treats that as the first page.
     */
    private var nextCursor = ""

    override fun createPresenter(): BasePresenter<*> {
        return DetailPresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        return ListHeaderBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        LoadingUtils.showLoading(true, true)
        // Valid only because createPresenter always returns a DetailPresenter.
        val presenter = this.presenter as DetailPresenter
        // Request the detail summary, bound to this activity's lifecycle
        val detailPresenter = presenter
        RequestManager.api().getWalletTransactionMonths()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((detailPresenter.view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(DetailObserver(detailPresenter, 1))
        presenter.loadDateTime("")
    }

    override fun initView() { with(binding as ListHeaderBinding) {
        titleView.setTitle(getString(R.string.s_details))
        listView.apply {
            setRefreshEnabled(false)
            setLoadMoreEnabled(true)
            layoutManager = LinearLayoutManager(context)
            val decorationBuilder = SpacingDecorationBuilder()
            decorationBuilder.gaps(16, 0)
            decorationBuilder.edges(0, 0, 0)
            addItemDecoration(decorationBuilder.build())
            setLoadingMoreView(LoadMoreFooterView(context))
            addHeaderView(adapterLazy.value)
            // mDetailAdapter is assigned only here, so onDataLoaded must not run before initView.
            setAdapter(WalletDayAdapter().apply { mDetailAdapter = this})

            val presenter = this@CAIDetailActivity.presenter as DetailPresenter
            setOnLoadMoreListener {
                // Sends the cursor from the last successful page; after a failure the same cursor
                // is sent again.
                presenter.loadDateTime(nextCursor)
            }
        }
    }
    }

    override fun initListener() = Unit

    override fun onDataLoaded(success: Boolean, resp: WalletTransactionDaysResp?) = with(binding) {
        LoadingUtils.hideLoading()
        if (success && resp != null) {
            // The first argument is true only for the response to the initial empty-cursor
            // request.
            mDetailAdapter.updateItems(nextCursor == "", resp.items, null)
            // hasMore equal to 1 keeps load-more active; any other value ends it.
            if (resp.hasMore == 1) {
                (binding as ListHeaderBinding).listView.loadMoreComplete()
            } else {
                (binding as ListHeaderBinding).listView.loadMoreEnd()
            }
            // Updated after the adapter call, so the first-page check above refers to the request
            // just answered.
            nextCursor = resp.cursor ?: ""
        } else {
            (binding as ListHeaderBinding).listView.loadMoreComplete()
        }
    }
}
