/*
 * Presenter that requests hot groups for a given id and hands the response to a ResponseObserver.
 */
package app.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import xyz.valsazo.gptx.http.network.RequestManager;
import com.trello.rxlifecycle2.android.ActivityEvent;


import io.reactivex.Observable;

import app.ui2.ResponseObserver;

import app.base.BaseActivity;
import app.base.BasePresenter;
import app.base.BaseView;

public final class ImagePresenter extends BasePresenter {

    public ImagePresenter(BaseView v) {
        super(v);
    }

    public final void loadImage(int resid) {
        // The request runs on the io scheduler and its results arrive on the Android main thread,
        // so the observer may update views.
        Observable singleSender = RequestManager.api().getHotGroups(resid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed. The double
        // cast throws ClassCastException unless the view given to the constructor is both a
        // PresenterView and a BaseActivity.
        singleSender
                .compose(((BaseActivity) (PresenterView) view).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver(this, 9));
    }
}
