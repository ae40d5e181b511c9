/*
 * Shows a paged list of wallet transactions for one amount type, which is read from the intent.
 * loadData shows a loading overlay and requests the current page. Each reply comes into
 * onDetailLoaded, which hands the items to the adapter and advances page. Reaching the end of the
 * list calls requestData again, so page is the only state that links each request to the reply
 * that follows it.
 */
package xyz.valsazo.gptx.mvp.cxc.detail

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.util.LoadingUtils
import app.viewbinding.ListTitleLinearBinding
import app.viewbinding.TipTitleBinding
import me.jingbin.library.ByRecyclerView
import androidx.viewbinding.ViewBindings as ViewUtils
import wallet.CXCDetailAdapter
import app.cxc.CXCDetailPresenter
import wallet.CXCDetailView
import loadmore.LoadingMoreView as LoadMoreFooterView
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.WalletTransactionResp
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView

class CXCDetailActivity : BaseActivity(), CXCDetailView {

    private lateinit var detailAdapter: CXCDetailAdapter

    /**
     * Next page to request, counted from 1. It moves forward only after a successful reply.
     */
    private var page = DEFAULT_INDEX + 1
    private var amountType = 1

    override fun createPresenter(): CXCDetailPresenter = CXCDetailPresenter(this)

    /**
     * Each required view is looked up in turn while id holds the one being checked, so the
     * exception names the first missing view. For example, if recycle_view is found but title_view
     * is not, the message gives title_view's resource name.
     */
    override fun createViewBinding(): ListTitleLinearBinding {
        val view = layoutInflater.inflate(R.layout.activity_cxc_detail, null, false)
        var id = R.id.recycle_view
        val recyclerList = ViewUtils.findChildViewById<ByRecyclerView>(view, R.id.recycle_view)
        if (recyclerList != null) {
            id = R.id.title_view
            val titleView = ViewUtils.findChildViewById<CommonTitleView>(view, R.id.title_view)
            if (titleView != null) {
                return ListTitleLinearBinding(view as LinearLayout, recyclerList, titleView)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun loadData() {
        LoadingUtils.showLoading(true, true)
        requestData()
    }

    /** Asks for the next page of transactions (the first page on the first call). */
    fun requestData() {
        val presenter = this.presenter as CXCDetailPresenter
        presenter.loadTransactions(page, amountType)
    }

    override fun initView() {
        val binding = this.binding as ListTitleLinearBinding
        binding.titleView.setTitle(getString(R.string.s_details))
        binding.recyclerList.run {
            setRefreshEnabled(false)
            setLoadMoreEnabled(true)
            setLayoutManager(LinearLayoutManager(context))
            setLoadingMoreView(LoadMoreFooterView(context))
            detailAdapter = CXCDetailAdapter()
            setAdapter(detailAdapter)
        }

        binding.recyclerList.run {
            setOnLoadMoreListener {
                requestData()
            }
        }
    }

    override fun readIntentData() {
        amountType = intent.getIntExtra("amountType", 1)
    }

    /**
     * A reply is treated as the first page while page is still 1, and that flag goes to
     * setPageData together with the empty view built here. If a later page fails, the footer is
     * reset so that scrolling can retry the same page. A failed first page leaves the list as it
     * was.
     */
    fun onDetailLoaded(success: Boolean, resp: WalletTransactionResp?) {
        LoadingUtils.hideLoading()
        val binding = this.binding as ListTitleLinearBinding
        if (success && resp != null) {
            detailAdapter.setPageData(page == DEFAULT_INDEX + 1, resp.items, TipTitleBinding.bind(LayoutInflater.from(this).inflate(R.layout.view_empty_no_content, binding.recyclerList, false)).apply {
                // Amount type 6 replaces the layout's default empty texts with the oops title and
                // the claim-specific tip.
                if (this@CXCDetailActivity.amountType == 6) {
                    titleText.text = this@CXCDetailActivity.getString(R.string.s_oops)
                    tipText.text = this@CXCDetailActivity.getString(R.string.s_plus_claim_cxc_empty)
                }
            }.root).also {
                // A hasMore of 0 stops further load-more calls, and any other value re-arms the
                // footer. page then steps forward, for example from 1 to 2, so the next scroll
                // asks for page 2.
                if (resp.hasMore == 0) binding.recyclerList.loadMoreEnd() else binding.recyclerList.loadMoreComplete()
                page++
            }
        } else if (page > DEFAULT_INDEX + 1) {
            binding.recyclerList.loadMoreComplete()
        }
    }

    private companion object {
        const val DEFAULT_INDEX = 0
    }
}
