package caidetail

import app.base.BaseView
import xyz.valsazo.gptx.model.resp.WalletTransactionDaysResp

/** The CAI points history screen, as its presenter's callback reports to it. */
interface DetailView : BaseView {
    /** A page of days arrived ([success]) or the request failed (resp null). */
    fun onDataLoaded(success: Boolean, resp: WalletTransactionDaysResp?)
}
