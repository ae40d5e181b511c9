package app.cxc

import app.base.BaseActivity
import app.base.BasePresenter
import app.base.BaseView
import app.ui2.ResponseObserver
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager

/** Loads the CXC transaction history pages for CXCDetailActivity. */
class CXCDetailPresenter(view: BaseView) : BasePresenter<BaseView>(view) {

    /**
     * Asks for page [page] of the transactions of [amountType]. The result goes to the activity's
     * onDetailLoaded (ResponseObserver kind 8), and is dropped once the activity is destroyed.
     */
    fun loadTransactions(page: Int, amountType: Int) {
        RequestManager.api().getWalletTransactions(page, amountType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(ResponseObserver(this, 8))
    }
}
