package characterlist

import app.base.BaseFragment
import app.base.BasePresenter
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager

/**
 * Presenter of the explore tab. It loads the category strip; the search request is made by
 * ExploreFragment.searchCharacters with an ExploreResponseObserver of kind 2.
 */
class ExplorePresenter(view: ExploreView) : BasePresenter<ExploreView>(view) {

    fun loadCategories() {
        val fragment = view as BaseFragment<*, *>
        RequestManager.api().getCharacterTags()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // Bound to DESTROY so the result never reaches a destroyed fragment.
            .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(ExploreResponseObserver(this, 0))
    }
}
