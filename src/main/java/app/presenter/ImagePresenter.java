package app.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;

import ek.e_2;

import rj.i_2;

import app.ui2.ResponseObserver;

import app.base.BaseActivity;
import app.base.BasePresenter;
import app.base.BaseView;

public final class ImagePresenter extends BasePresenter {

    public ImagePresenter(BaseView v) {
        super(v);
    }

    public final void loadImage(int resid) {
        i_2 singleSender = com.bumptech.glide.c_2.Q().g0(resid)
                .e(e_2.a)
                .c(tj.c_2.a());
        // The subscription ends at the activity's DESTROY event; the view must be a BaseActivity
        // or the cast throws.
        singleSender
                .b(((BaseActivity) (PresenterView) view).bindUntilEvent(ActivityEvent.DESTROY))
                .a(new ResponseObserver(this, 9));
    }
}
