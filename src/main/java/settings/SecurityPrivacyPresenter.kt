package settings

import app.base.BasePresenter
import app.util.LoadingUtils
import app.util.SessionUtils
import app.util.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import xyz.valsazo.gptx.http.network.common.BaseObserver

/**
 * Deletes the account (POST user/de-register, no body); once the server accepts, the user is
 * logged out locally, which leaves the screen for login.
 */
class SecurityPrivacyPresenter(view: SecurityPrivacyView) : BasePresenter<SecurityPrivacyView>(view) {

    fun deleteAccount() {
        LoadingUtils.showLoading(true, true)
        RequestManager.api().deregisterUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<Any?>() {
                override fun success(data: Any?) {
                    LoadingUtils.hideLoading()
                    SessionUtils.logout()
                }

                override fun error(code: Int, errorMsg: String?) {
                    LoadingUtils.hideLoading()
                    ToastUtils.showToast(view, errorMsg)
                }
            })
    }
}
