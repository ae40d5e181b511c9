/*
 * Shows a wallet transaction detail screen: a chart header filled from a monthly summary, above a
 * paged list of daily transactions. loadData shows a loading indicator and requests the months
 * directly through RequestManager. That request runs on the IO scheduler, is delivered on the main
 * thread, is tied to the view's lifecycle and is handled by CXTDetailCallback. loadData then asks
 * the presenter for the first page of days with an empty cursor. Results come back through
 * onMonthsLoaded and onDaysLoaded, and mCursor links each day page to the next load-more request.
 */
package xyz.valsazo.gptx.mvp.cxt.detail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import xyz.valsazo.gptx.mvp.character.create.NsfwIntroPresenter
import app.wallet.rewards.WalletDayAdapter as CXTDetailAdapter
import cxtdetail.CXTDetailCallback
import app.wallet.rewards.RewardChartView
import cxtdetail.CXTDetailPresenter
import cxtdetail.CXTDetailView
import databinding.ActivityCxtDetailBinding
import decoration.SpaceItemDecoration
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.util.LoadingUtils as Loading
import xyz.valsazo.gptx.http.network.RequestManager
import loadmore.LoadingMoreView as LoadMoreFooterView
import app.util.DisplayUtils as DensityUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.WalletTransactionDaysResp
import xyz.valsazo.gptx.model.resp.WalletTransactionMonthResp

/**
 * CXT详情
 */
class CXTDetailActivity:BaseActivity(), CXTDetailView {
    /**
     * Assigned only in initView; if onDaysLoaded ran before initView, reading it would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDetailAdapter: CXTDetailAdapter
    /**
     * Created on first access, which happens in initView when it is added as the list header;
     * onMonthsLoaded later feeds it the monthly items.
     */
    private val mAdapter by lazy {
        RewardChartView(this)
    }
    /**
     * Holds the cursor for the next day page. It stays "" until a page has loaded, and after each
     * successful load it takes resp.cursor, or "" when that is null.
     */
    private var mCursor = ""




    override fun createViewBinding(): ViewBinding {
        return ActivityCxtDetailBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): NsfwIntroPresenter {
        return CXTDetailPresenter(this)
    }


    companion object{
        const val DEFAULT_VALUE = 0
    }

    /**
     * The indicator is shown once, but both the months and days responses call hideLoading, so
     * whichever arrives first hides it.
     */
    override fun loadData() {
        Loading.showLoading(true, true)
        // The cast relies on createPresenter returning a CXTDetailPresenter; any other presenter
        // type would throw ClassCastException here.
        val detailPresenter = presenter as CXTDetailPresenter
        // Request the monthly transaction summary
        RequestManager.api().getWalletTransactionMonths()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((detailPresenter.view as CXTDetailView).bindToLifecycle())
            .subscribe(CXTDetailCallback(detailPresenter))
        (presenter as CXTDetailPresenter).loadDays("")
    }

    override fun initListener() {

    }

    override fun initView() {
        val binding = viewBinding as ActivityCxtDetailBinding
        binding.titleView.setTitle(getString(R.string.s_details))
        binding.recycleView.run {
            isRefreshEnabled = false
            isLoadMoreEnabled = true
            layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
            addItemDecoration(SpaceItemDecoration().apply {
                leftSpace = DensityUtils.dpToPx(16)
                rightSpace = DensityUtils.dpToPx(DEFAULT_VALUE.toFloat())
                bottomSpace = DensityUtils.dpToPx(DEFAULT_VALUE.toFloat())
                topSpace = DensityUtils.dpToPx(DEFAULT_VALUE.toFloat())
                middleSpace = DensityUtils.dpToPx(DEFAULT_VALUE.toFloat())
            })

            setLoadingMoreView(LoadMoreFooterView(context))
            addHeaderView(mAdapter)
            mDetailAdapter = CXTDetailAdapter()
            adapter = mDetailAdapter
        }

        // Each load-more passes the current cursor, so the next page continues from the last
        // response.
        binding.recycleView.setOnLoadMoreListener { (presenter as CXTDetailPresenter).loadDays(mCursor) }
    }

    override fun onMonthsLoaded(success: Boolean, resp: WalletTransactionMonthResp?) {
        Loading.hideLoading()
        // When the call fails or items is null, the header keeps whatever data it already had.
        if (success && resp != null && resp.items != null) {
            mAdapter.setData(resp.items)
        }
    }

    override fun onDaysLoaded(
        success: Boolean,
        resp: WalletTransactionDaysResp?
    ) {
        Loading.hideLoading()
        if (success && resp != null) {
            val binding = viewBinding as ActivityCxtDetailBinding
            // The first argument is true only while mCursor is still "", as with the initial
            // loadDays("") result. After a page returns cursor "abc", the next page gets false.
            mDetailAdapter.updateItems(mCursor == "",resp.items, null)
            // Only hasMore == 1 keeps load-more active; 0 or any other value ends paging.
            if (resp.hasMore == 1){
                binding.recycleView.loadMoreComplete()
            }else{
                binding.recycleView.loadMoreEnd()
            }
            // The cursor is updated after updateItems, so the first-page check above still sees
            // the previous cursor.
            mCursor = resp.cursor ?: ""
        } else {
            (viewBinding as ActivityCxtDetailBinding).recycleView.loadMoreComplete()
        }
    }
}
