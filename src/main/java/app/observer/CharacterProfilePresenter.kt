package app.observer

import app.base.BaseActivity
import app.base.BasePresenter
import app.network.RequestUtils
import app.ui2.ResponseObserver
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import xyz.valsazo.gptx.model.req.UpdatePublishStatusReq

/**
 * Presenter of the character profile: loads the profile and changes its publish status.
 */
class CharacterProfilePresenter(view: CharacterProfileView) : BasePresenter<CharacterProfileView>(view) {

    /**
     * The result goes to CharacterProfileActivity.bindCharacterData (ResponseObserver kind 7).
     */
    fun loadCharacterProfile(characterId: Int) {
        RequestManager.api().getCharacterProfile(characterId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(ResponseObserver(this, 7))
    }

    /**
     * publishStatus 1 asks to make the character public, 0 to make it private. The result goes to
     * CharacterProfileActivity.onUpdateCharacterResult with the requested status as its type, so 1
     * is the publish action there.
     */
    fun changePublishStatus(characterId: Int, publishStatus: Int) {
        val req = UpdatePublishStatusReq()
        req.characterId = characterId
        req.publishStatus = publishStatus
        RequestManager.api().publishCharacter(RequestUtils.toRequestBody(req))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(ActionObserver(this, publishStatus, ActionObserver.TYPE_UPDATE_CHARACTER))
    }
}
