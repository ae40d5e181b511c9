package app.character.earnings

import app.base.BasePresenter
import app.ui2.ResponseObserver
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager

/**
 * Loads one page of the earnings screen: what each of the user's characters earned, today or in
 * all. ResponseObserver (type 5) hands the result to [view]'s onContributionDetail.
 */
class CharacterContributionPresenter(view: CharacterContributionFragment) :
    BasePresenter<CharacterContributionFragment>(view) {

    /** [type] is the page: 0 today, 1 all time. The request ends with the fragment's view. */
    fun loadDetail(type: Int) {
        RequestManager.api().getCharacterRewardList(type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(view.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(ResponseObserver(this, 5))
    }
}
