package app.digging;

import com.trello.rxlifecycle2.android.ActivityEvent;

import app.base.BaseActivity;
import app.base.BasePresenter;
import app.base.BaseView;

public final class DiggingPresenter extends BasePresenter {

  public DiggingPresenter(BaseView view) {
    super(view);
  }

  public final void loadPrimary() {
    // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed. The view must
    // be a BaseActivity or the cast throws.
    com.bumptech.glide.c_2.Q().requestDiggingPrimary()
      .subscribeOn(ek.e_2.a)
      .observeOn(tj.c_2.a())
      .bindLifecycle(((BaseActivity) view).bindUntilEvent(ActivityEvent.DESTROY))
      .subscribe(new DiggingResponseObserver(this, 2));
  }

  public final void loadSecondary() {
    com.bumptech.glide.c_2.Q().requestDiggingSecondary()
      .subscribeOn(ek.e_2.a)
      .observeOn(tj.c_2.a())
      .bindLifecycle(((BaseActivity) view).bindUntilEvent(ActivityEvent.DESTROY))
      .subscribe(new DiggingResponseObserver(this, 4));
  }
}
