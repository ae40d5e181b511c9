package cxtdetail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.WalletTransactionDaysResp
import xyz.valsazo.gptx.mvp.character.create.NsfwIntroPresenter

/** Presenter of the CXT details screen: loads the days of transactions page by page. */
class CXTDetailPresenter(view: CXTDetailView) : NsfwIntroPresenter(view) {

    /** Asks for the page after [cursor] (an empty cursor is the first page). */
    fun loadDays(cursor: String) {
        val detailView = view as CXTDetailView
        RequestManager.api().getWalletTransactionDays(cursor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(detailView.bindToLifecycle())
            .subscribe(object : BaseObserver<WalletTransactionDaysResp?>() {
                override fun success(data: WalletTransactionDaysResp?) = detailView.onDaysLoaded(true, data)

                override fun error(code: Int, msg: String) = detailView.onDaysLoaded(false, null)
            })
    }
}
