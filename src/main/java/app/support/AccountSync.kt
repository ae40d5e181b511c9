package app.support

import app.media.UserDataCache
import chat.callbacks.GlobalEventObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager

/**
 * Fetches the signed-in user's profile again. GlobalEventObserver 9 caches it and posts
 * UpdateUserProfileEvent, so the account tab shows a newly linked X name.
 */
object AccountSync {

    @JvmStatic
    fun sync() {
        if (!UserDataCache.userHolder.isLoggedIn()) return
        RequestManager.api().getUserProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GlobalEventObserver(9))
    }
}
