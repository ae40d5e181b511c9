/*
 * Requests the character list for one category, with the work on the io scheduler and the result
 * delivered on the main thread. The result goes to a ResponseObserver with code 12, and the
 * request is dropped once the hosting fragment is destroyed.
 */
package characterlist

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import app.ui2.ResponseObserver
import app.base.BaseFragment
import app.base.BasePresenter
import app.base.BaseView
import com.trello.rxlifecycle2.android.FragmentEvent

class CategoryPresenter(view: BaseView) : BasePresenter<BaseView>(view) {

    fun loadCategory(i: Int, categoryId: String) {
        val observable = RequestManager.api().getCharacterList(categoryId, 1, i)
            .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // The cast requires the view to be a BaseFragment; any other BaseView throws
        // ClassCastException here.
        val fragment = view as BaseFragment<*, *>
        observable.compose(fragment.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(ResponseObserver(this, 12))
    }
}
