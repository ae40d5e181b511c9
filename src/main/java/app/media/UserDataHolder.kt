package app.media

import xyz.valsazo.gptx.model.resp.UserProfileResp
import xyz.valsazo.gptx.model.resp.WalletDetailResp

/**
 * The logged-in user's cached profile and wallet, held by UserDataCache.
 */
class UserDataHolder {
    var userProfile: UserProfileResp? = null
    var walletDetail: WalletDetailResp? = null

    /** The profile's user id, "" when no profile is cached. */
    fun getUserId(): String = userProfile?.userId ?: ""
}
