/*
 * Handles debug screen row clicks: kind 0 opens the subscription page with an empty source and
 * type, kind 1 marks the cached profile as premium, and any other kind clears that mark.
 */
package app.setting.actions

import android.widget.LinearLayout
import app.crypto2.AppRouter
import app.util.ToastUtils
import app.media.UserDataCache
import xyz.valsazo.gptx.mvp.setting.DebugActivity

/**
 * Click callbacks for [DebugActivity]:
 *   kind 0 -> open subscription page, 1 -> set as premium, else -> unset premium
 */
class DebugSettingAction(private val activity: DebugActivity, private val kind: Int) : Function1<LinearLayout, Unit> {
    override fun invoke(v: LinearLayout) {
        when (kind) {
            0 -> AppRouter.openSubscribePlus(activity, "", "")
            1 -> {
                // When userProfile is null the assignment is skipped, yet the toast below still
                // shows.
                UserDataCache.userHolder.userProfile?.premium = 1
                ToastUtils.showToast(activity, "设置会员成功")
            }
            else -> {
                UserDataCache.userHolder.userProfile?.premium = 0
                ToastUtils.showToast(activity, "设置非会员成功")
            }
        }
    }
}
