/*
 * Starts the creator profile's two requests, a page of the character list and the creator brief.
 * Each runs on an IO thread and delivers on the main thread to a CreatorProfileObserver of the
 * matching type. The view must be a BaseActivity, and both streams are bound to its DESTROY event
 * so they end with the activity.
 */
package creator

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import app.base.BaseActivity
import app.base.BasePresenter
import app.base.BaseView
import com.trello.rxlifecycle2.android.ActivityEvent

class CreatorProfilePresenter(view: BaseView) : BasePresenter<BaseView>(view) {
    fun loadCharacters(page: Int, creatorId: String) {
        RequestManager.api().getOtherCharacterList(creatorId, 1, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(CreatorProfileObserver(this, CreatorProfileObserver.TYPE_CREATOR_CHARACTERS))
    }

    fun loadCreatorProfile(creatorId: String) {
        RequestManager.api().getCreatorBrief(creatorId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(CreatorProfileObserver(this, CreatorProfileObserver.TYPE_CREATOR_PROFILE))
    }
}
