/*
 * On first access, loads the user profile and wallet from JSON stored in AppStorage.prefs into one
 * shared UserDataHolder. Other code reads login state and user data through userHolder.
 */
package app.media

import app.json.JsonUtils
import app.storage.AppStorage
import xyz.valsazo.gptx.model.resp.UserProfileResp
import xyz.valsazo.gptx.model.resp.WalletDetailResp

object UserDataCache {
    val userHolder = UserDataHolder()

    init {
        // Each value is loaded only if the holder does not already have it.
        if (userHolder.userProfile == null) {
            val userProfile = AppStorage.prefs.getString("user_profile", "")!!
            // An empty stored string means nothing was saved, so the field stays null.
            if (userProfile.isNotEmpty()) {
                val profile = JsonUtils.requireObject(UserProfileResp::class.java, userProfile) as UserProfileResp
                userHolder.userProfile = profile
            }
        }

        if (userHolder.walletDetail == null) {
            val detail = AppStorage.prefs.getString("user_wallet", "")!!
            if (detail.isNotEmpty()) {
                val wallet = JsonUtils.requireObject(WalletDetailResp::class.java, detail) as WalletDetailResp
                userHolder.walletDetail = wallet
            }
        }
    }
}
