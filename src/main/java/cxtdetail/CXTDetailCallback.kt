package cxtdetail

import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.WalletTransactionMonthResp

/** The answer to the CXT details screen's monthly summary request, passed to its view. */
class CXTDetailCallback(private val presenter: CXTDetailPresenter) : BaseObserver<WalletTransactionMonthResp?>() {
    override fun success(data: WalletTransactionMonthResp?) {
        (presenter.view as CXTDetailView).onMonthsLoaded(true, data)
    }

    override fun error(code: Int, msg: String) {
        (presenter.view as CXTDetailView).onMonthsLoaded(false, null)
    }
}
