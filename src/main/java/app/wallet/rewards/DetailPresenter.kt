package app.wallet.rewards

import app.base.BaseActivity
import app.base.BasePresenter
import app.base.BaseView

import com.trello.rxlifecycle2.android.ActivityEvent

class DetailPresenter(view: BaseView) : BasePresenter<BaseView>(view) {

    /**
     * The result goes to DetailCallback in mode 0. The subscription ends when the activity is
     * destroyed. view must be a BaseActivity or the cast throws.
     */
    fun loadDateTime(dateTime: String) {
        com.bumptech.glide.c_2.Q().b1(dateTime)
            .e(ek.e_2.a)
            .c(tj.c_2.a())
            .b((view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
            .a(DetailCallback(this,0))
    }


}
