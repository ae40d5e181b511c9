package app.badges

import app.base.BaseActivity
import app.base.BasePresenter
import app.base.BaseView
import app.ui2.ResponseObserver
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager

/**
 * Loads the three badge lists of MyBadgesActivity. ResponseObserver type 3 hands the reply (or
 * the failure) to the activity's onBadgesResult.
 */
class MyBadgesPresenter(view: BaseView) : BasePresenter<BaseView>(view) {

    fun loadData() {
        RequestManager.api().getBadgesList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(ResponseObserver(this, 3))
    }
}
