/*
 * Finishes a follow or unfollow request started by CreatorFollowsFunction. It hides the loading
 * indicator, and on success it flips the header's follow button and the cached profile's
 * followStatus, then posts an UpdateCreatorProfileEvent on the default EventBus.
 */
package creator

import org.greenrobot.eventbus.EventBus
import app.util.LoadingUtils
import app.util.ToastUtils
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.event.UpdateCreatorProfileEvent

class FollowStatusObserver(private val fragment: CreatorHeaderAdapter, private val type: Int) :
    BaseObserver<Any>() {
    override fun success(result: Any?) {
        LoadingUtils.hideLoading()
        // Any type other than the follow constant is treated as an unfollow, which restores the
        // button and sets followStatus to 0.
        when (type) {
            FollowStatusObserver.Companion.TYPE_CREATOR_PROFILE_FOLLOW_SUCCESS -> {
                CreatorHeaderAdapter.setFollowButtonVisible(fragment, false)
                val profile = fragment.profile
                if (profile != null) {
                    profile.followStatus = 1
                }
                EventBus.getDefault().post(UpdateCreatorProfileEvent())
            }

            else -> {
                CreatorHeaderAdapter.setFollowButtonVisible(fragment, true)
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
        // An error with a null or empty message only hides the loading indicator; no toast is
        // shown.
        if (!msg.isNullOrEmpty()) {
            ToastUtils.showToast(fragment.context, msg)
        }
    }

    companion object {
        const val TYPE_CREATOR_PROFILE_FOLLOW_SUCCESS = 0

        const val TYPE_CREATOR_PROFILE_UNFOLLOW_SUCCESS = 1
    }
}
