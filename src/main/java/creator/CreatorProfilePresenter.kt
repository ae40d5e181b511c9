package creator

import app.base.BaseActivity
import app.base.BasePresenter
import app.base.BaseView
import com.trello.rxlifecycle2.android.ActivityEvent
import mainthread.MainSchedulers
import schedulers.IoScheduler

class CreatorProfilePresenter(view: BaseView) : BasePresenter<BaseView>(view) {
    /**
     * The second argument is always 1. Only the page and the creator vary.
     */
    fun loadCharacters(page: Int, creatorId: String) {
        com.bumptech.glide.c_2.Q().getOtherCharacterList(creatorId, 1, page)
            .subscribeOn(IoScheduler.io)
            .observeOn(MainSchedulers.main())
            .compose((view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(CreatorProfileObserver(this, CreatorProfileObserver.TYPE_CREATOR_CHARACTERS))
    }

    fun loadCreatorProfile(creatorId: String) {
        com.bumptech.glide.c_2.Q().getCreatorBrief(creatorId)
            .subscribeOn(IoScheduler.io)
            .observeOn(MainSchedulers.main())
            .compose((view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(CreatorProfileObserver(this, CreatorProfileObserver.TYPE_CREATOR_PROFILE))
    }
}
