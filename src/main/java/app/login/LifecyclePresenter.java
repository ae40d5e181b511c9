/*
 * Fetches the Twitter login authorization URL and hands the response to a ResponseObserver in mode
 * 11. The request runs on the IO scheduler, results arrive on the main thread, and the stream is
 * bound to the view's activity so it ends at DESTROY.
 */
package app.login;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import xyz.valsazo.gptx.http.network.RequestManager;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import app.ui2.ResponseObserver;

import app.base.BaseActivity;
import app.base.BasePresenter;
import app.base.BaseView;

import io.reactivex.Observable;

public final class LifecyclePresenter extends BasePresenter {
    public LifecyclePresenter(BaseView baseView) {
        super(baseView);
    }

    public final void loadWithLifecycle() {
        Observable single = RequestManager.api().getTwitterLoginAuthUrl().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // The view must be a BaseActivity implementing LifecycleContract, or the casts throw
        // ClassCastException.
        RxAppCompatActivity compatActivity = (BaseActivity) (LifecycleContract) this.view;
        single.compose(compatActivity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ResponseObserver(this, 11));
    }
}
