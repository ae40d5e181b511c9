package creator

import org.greenrobot.eventbus.EventBus
import loading.LoadingDialog
import app.util.LoadingUtils
import org.bouncycastle.util.d_2
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.event.UpdateCreatorProfileEvent

/**
 * Type TYPE_CREATOR_PROFILE_FOLLOW_SUCCESS handles a follow. Any other type is handled as an
 * unfollow.
 */
class FollowStatusObserver(private val fragment: RawParcelData, private val type: Int) :
    BaseObserver() {
    override fun success(result: Any?) {
        // Hides the loading dialog shown before the request. error hides it as well.
        LoadingUtils.hideLoading()
        when (type) {
            FollowStatusObserver.Companion.TYPE_CREATOR_PROFILE_FOLLOW_SUCCESS -> {
                // The profile is updated locally: follow hides the button and sets followStatus 1,
                // and unfollow reverses both. The posted event announces the change.
                RawParcelData.setFollowButtonVisible(fragment, false)
                val profile = fragment.profile
                if (profile != null) {
                    profile.followStatus = 1
                }
                EventBus.getDefault().post(UpdateCreatorProfileEvent())
            }

            else -> {
                RawParcelData.setFollowButtonVisible(fragment, true)
                val profile = fragment.profile
                if (profile != null) {
                    profile.followStatus = 0
                }
                EventBus.getDefault().post(UpdateCreatorProfileEvent())
            }
        }
    }

    override fun error(errorCode: Int, msg: String) {
        LoadingUtils.hideLoading()
        // An empty message shows nothing.
        if (!msg.isNullOrEmpty()) {
            d_2.r(fragment, msg)
        }
    }

    companion object {
        const val TYPE_CREATOR_PROFILE_FOLLOW_SUCCESS = 0

        const val TYPE_CREATOR_PROFILE_UNFOLLOW_SUCCESS = 1
    }
}
