package cxtdetail

import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import xyz.valsazo.gptx.model.resp.WalletTransactionDaysResp
import xyz.valsazo.gptx.model.resp.WalletTransactionMonthResp
import xyz.valsazo.gptx.mvp.character.create.NsfwIntroView

/**
 * The CXT details screen as its presenter and callback report to it; its requests end with the
 * screen (bindToLifecycle).
 */
interface CXTDetailView : NsfwIntroView, LifecycleProvider<ActivityEvent> {
    /** The monthly summary arrived ([success]) or the request failed (resp null). */
    fun onMonthsLoaded(success: Boolean, resp: WalletTransactionMonthResp?)

    /** A page of days arrived ([success]) or the request failed (resp null). */
    fun onDaysLoaded(success: Boolean, resp: WalletTransactionDaysResp?)
}
