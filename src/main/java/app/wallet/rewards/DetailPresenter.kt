/*
 * Requests the wallet transaction days for a date string on the IO scheduler and delivers them on
 * the main thread to a mode-0 DetailCallback. The subscription ends when the activity is
 * destroyed, and the view must be a BaseActivity for that cast.
 */
package app.wallet.rewards

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import app.base.BaseActivity
import app.base.BasePresenter
import app.base.BaseView

import com.trello.rxlifecycle2.android.ActivityEvent

class DetailPresenter(view: BaseView) : BasePresenter<BaseView>(view) {

    fun loadDateTime(dateTime: String) {
        RequestManager.api().getWalletTransactionDays(dateTime)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(DetailCallback(this,0))
    }


}
