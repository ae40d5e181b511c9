/*
 * Starts two network requests for the digging screen. Each request runs on the IO scheduler,
 * delivers its result on the main thread and is disposed when the view's activity is destroyed.
 * Both hand their result to a DiggingResponseObserver built with this presenter and a different
 * integer, 2 or 4, so one observer class serves both requests.
 */
package app.digging;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import xyz.valsazo.gptx.http.network.RequestManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.base.BaseActivity;
import app.base.BasePresenter;
import app.base.BaseView;

public final class DiggingPresenter extends BasePresenter {

  public DiggingPresenter(BaseView view) {
    super(view);
  }

  public final void loadPrimary() {
    RequestManager.api().getMineDetail()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(((BaseActivity) view).bindUntilEvent(ActivityEvent.DESTROY))
      .subscribe(new DiggingResponseObserver(this, 2));
  }

  public final void loadSecondary() {
    RequestManager.api().startMine()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(((BaseActivity) view).bindUntilEvent(ActivityEvent.DESTROY))
      .subscribe(new DiggingResponseObserver(this, 4));
  }
}
