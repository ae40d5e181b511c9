/*
 * Requests the badges list through RequestManager on an IO thread, delivers results on the Android
 * main thread, and sends them to a ResponseObserver built from this presenter and 3.
 */
package activity.lifecycle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import xyz.valsazo.gptx.http.network.RequestManager;
import app.base.BaseActivity;
import app.base.BasePresenter;
import app.base.BaseView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import app.ui2.ResponseObserver;
import io.reactivex.Observable;

public final class ActivityLifecycleSubscriber extends BasePresenter {
    public final void subscribeUntilDestroy() {
        Observable single = RequestManager.api().getBadgesList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // The double cast requires the presenter's view to be both a LifecycleHost and a
        // BaseActivity, otherwise a ClassCastException is thrown before anything subscribes.
        RxAppCompatActivity activity = (BaseActivity) (LifecycleHost) view;
        // Binding to the DESTROY event ends the subscription when the hosting activity is
        // destroyed.
        single.compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ResponseObserver(this, 3));
    }

    public ActivityLifecycleSubscriber(BaseView baseView) {
        super(baseView);
    }
}
