/*
 * Turns each account-tab request's reply into a call on AccountFragment, choosing the call by the
 * request kind fixed at construction. On success it passes the reply, cast to that kind's response
 * type, with an empty message; on failure it passes the server message and no data. Profile
 * updates work differently: they hide the loading indicator, then cache and announce the new
 * profile on success or show a toast on failure.
 */
package app.account

import app.media.UserDataCache
import app.util.LoadingUtils
import app.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.event.UpdateUserProfileEvent
import xyz.valsazo.gptx.model.resp.BadgesMineResp
import xyz.valsazo.gptx.model.resp.PreseasonDetailResp
import xyz.valsazo.gptx.model.resp.Season1DetailResp
import xyz.valsazo.gptx.model.resp.UploadPicResp
import xyz.valsazo.gptx.model.resp.UserProfileResp
import xyz.valsazo.gptx.model.resp.UserVerifyResp

/**
 * Hands the account tab's replies to its fragment by [code]: 0 badges, 1 preseason points,
 * 2 season 1 points, 3 verification list, 4 profile update, 5 avatar upload.
 */
class AccountObserver(val presenter: ProfilePresenter, val code: Int) : BaseObserver<Any>() {

    /**
     * Cast on every read, so the presenter's view must be an AccountFragment, or each callback
     * throws ClassCastException.
     */
    private val fragment: AccountFragment
        get() = presenter.view as AccountFragment

    /**
     * Every cast is to a nullable type, so a null reply body reaches the fragment as null instead
     * of throwing.
     */
    override fun success(data: Any?) {
        when (code) {
            0 -> fragment.showBadges(true, "", data as BadgesMineResp?)
            1 -> fragment.showPreseasonPoints(true, "", data as PreseasonDetailResp?)
            2 -> fragment.showSeason1Points(true, "", data as Season1DetailResp?)
            3 -> fragment.showVerification(true, "", data as UserVerifyResp?)
            4 -> {
                LoadingUtils.hideLoading()
                // The saved profile is cached before the event, so the tab redraws from it.
                (data as UserProfileResp?)?.let { UserDataCache.userHolder.userProfile = it }
                EventBus.getDefault().post(UpdateUserProfileEvent())
            }
            else -> fragment.onUploadAvatarResult(true, data as UploadPicResp?)
        }
    }

    /**
     * The code parameter is the server's error code and goes unused; the switch reads this.code,
     * the request kind.
     */
    override fun error(code: Int, errorMsg: String) {
        when (this.code) {
            0 -> fragment.showBadges(false, errorMsg, null)
            1 -> fragment.showPreseasonPoints(false, errorMsg, null)
            2 -> fragment.showSeason1Points(false, errorMsg, null)
            3 -> fragment.showVerification(false, errorMsg, null)
            4 -> {
                LoadingUtils.hideLoading()
                ToastUtils.showToast(fragment, errorMsg)
            }
            else -> fragment.onUploadAvatarResult(false, null)
        }
    }
}
