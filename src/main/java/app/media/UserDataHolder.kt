package app.media

import android.text.TextUtils
import app.json.JsonUtils
import app.storage.AppStorage
import xyz.valsazo.gptx.AppGlobals
import xyz.valsazo.gptx.model.resp.MineDetailResp
import xyz.valsazo.gptx.model.resp.UserProfileResp
import xyz.valsazo.gptx.model.resp.WalletDetailResp

/**
 * The logged-in user's session, held by UserDataCache: the token, the cached profile and wallet,
 * and the checks that screens make on them. Plus and Twitter state come from the server's profile.
 */
class UserDataHolder {
    /** Setting it also keeps it for the next start. */
    var userProfile: UserProfileResp? = null
        set(profile) {
            field = profile
            AppStorage.prefs.edit().putString("user_profile", if (profile == null) "" else JsonUtils.toJson(profile)).apply()
        }
    var walletDetail: WalletDetailResp? = null
    var mineDetail: MineDetailResp? = null

    /** Set once every social verification task is done. */
    var allVerified: Boolean = false

    /** The profile's user id, "" when no profile is cached. */
    fun getUserId(): String = userProfile?.userId ?: ""

    /** The session token saved at login, "" when logged out. */
    fun getToken(): String = AppStorage.prefs.getString("user_token", "") ?: ""

    fun isLoggedIn(): Boolean = !TextUtils.isEmpty(getToken())

    /** A Plus subscriber, as the server's profile says. */
    fun isVip(): Boolean = userProfile?.premium == 1

    fun isTwitterLinked(): Boolean = userProfile?.auth?.isTwitterVerified == true

    fun getAvatarUrl(): String? = userProfile?.profileImgUrl

    /** Forgets the session: token, profile and wallet, in memory and in storage. */
    fun clear() {
        userProfile = null
        walletDetail = null
        mineDetail = null
        allVerified = false
        AppGlobals.config.token = ""
        AppStorage.prefs.edit().remove("user_token").remove("user_profile").remove("user_wallet").apply()
    }

    /** The Plus booster is in force: a Plus subscriber's points are multiplied by plusBooster. */
    fun isAccelerating(): Boolean = isVip()

    /** The SDID claim is offered: the server sent a mint link with the wallet. */
    val claimEnabled: Boolean
        get() = !TextUtils.isEmpty(walletDetail?.mintLink)

    /** The cached mine detail (the digging screen's tools and mint time), null before it loads. */
    fun currentDetail(): MineDetailResp? = mineDetail
}
