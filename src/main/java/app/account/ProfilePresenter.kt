package app.account

import app.base.BaseFragment
import app.base.BasePresenter
import app.network.RequestUtils
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import xyz.valsazo.gptx.model.req.UpdateUserProfileReq

/**
 * Requests of the account tab that its fragment does not start itself: the verification list
 * (AccountObserver code 3, shown by showVerification) and the profile update after a new name or
 * avatar (code 4). Both end when the fragment is destroyed.
 */
class ProfilePresenter(view: ProfileView) : BasePresenter<ProfileView>(view) {

    /** Loads which ways (X, Discord, email, Telegram, ...) the user has verified. */
    fun loadAvatar() {
        RequestManager.api().getUserVerify()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((view as BaseFragment<*, *>).bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(AccountObserver(this, 3))
    }

    /**
     * Saves a new user name or avatar. An empty [userName] or [avatarUrl] is not sent, so the
     * server keeps that field: the name dialog passes no avatar and the avatar upload no name.
     */
    fun updateProfile(userName: String, avatarUrl: String) {
        val req = UpdateUserProfileReq()
        if (userName.isNotEmpty()) req.userName = userName
        if (avatarUrl.isNotEmpty()) req.profileImgUrl = avatarUrl
        RequestManager.api().updateUserProfile(RequestUtils.toRequestBody(req))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((view as BaseFragment<*, *>).bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(AccountObserver(this, 4))
    }
}
