package activity.lifecycle;

import background.BackgroundScheduler;
import app.base.BaseActivity;
import app.base.BasePresenter;
import app.base.BaseView;
import com.bumptech.glide.c_2;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import mainthread.MainThreadScheduler;
import app.ui2.ResponseObserver;
import rx.RxSingle;

public final class ActivityLifecycleSubscriber extends BasePresenter {
    public final void subscribeUntilDestroy() {
        // The work runs on the background scheduler, and the result is delivered on the main
        // thread.
        RxSingle single = c_2.Q().B().subscribeOn(BackgroundScheduler.INSTANCE).observeOn(MainThreadScheduler.get());
        // view must be a BaseActivity that also implements LifecycleHost, or this cast throws.
        RxAppCompatActivity activity = (BaseActivity) (LifecycleHost) view;
        // Binding to DESTROY ends the subscription when the activity is destroyed, so the observer
        // cannot outlive it.
        single.compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ResponseObserver(this, 3));
    }

    public ActivityLifecycleSubscriber(BaseView baseView) {
        super(baseView);
    }
}
