/*
 * Loads one item's referral list for the attached view and hands the response to a
 * ResponseObserver.
 */
package app.lifecycle3;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import xyz.valsazo.gptx.http.network.RequestManager;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import app.base.BaseActivity;
import app.base.BasePresenter;
import app.base.BaseView;

import app.ui2.ResponseObserver;

public final class ItemLoaderPresenter extends BasePresenter<ItemLoaderView> {

    /**
     * The request runs on the IO scheduler and delivers on the main thread. It is bound until the
     * activity's DESTROY event, so the view must be a BaseActivity that is also an
     * RxAppCompatActivity, or the cast fails.
     */
    public final void loadItem(int id) {
        RequestManager.api().getReferralList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((RxAppCompatActivity) ((BaseActivity) ((ItemLoaderView) view))).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver(this, 20));
    }

    public ItemLoaderPresenter(ItemLoaderView view) {
        super(view);
    }
}
