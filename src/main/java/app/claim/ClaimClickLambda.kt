package app.claim

import xyz.valsazo.gptx.http.network.RequestManager
import android.content.SharedPreferences
import android.os.Build
import android.view.KeyEvent
import android.view.View
import app.base.BaseActivity
import com.trello.rxlifecycle2.android.ActivityEvent
import app.network.RequestUtils
import common.NotificationSettings
import xyz.valsazo.gptx.AppGlobals
import io.reactivex.schedulers.Schedulers
import app.util.SystemUtils
import app.util.LoadingUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import xyz.valsazo.gptx.model.resp.EarnMissItem
import xyz.valsazo.gptx.model.resp.RequestRewards
import xyz.valsazo.gptx.mvp.cxc.claim.ClaimFreeCXCActivity
import xyz.valsazo.gptx.utils.common.DateUtils

class ClaimClickLambda(val item: Any, val host: KeyEvent.Callback, val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(view: Any?) {
        when (kind) {
            0 -> {
                val mission = item as EarnMissItem
                // Only missionType 2 is handled; clicks on other mission types do nothing.
                if (mission.missionType == 2) {
                    LoadingUtils.showLoading(true, true)
                    // missionStatus 2 sends the claim. Any other status instead asks the user to
                    // enable notifications.
                    if (mission.missionStatus == 2) {
                        val presenter = (host as ClaimFreeCXCActivity).presenter as ClaimFreeCXCPresenter
                        val api = RequestManager.api()
                        // If building the JSON body throws, the claim is still sent with an empty
                        // body.
                        val body = try {
                            RequestUtils.toRequestBody(RequestRewards(2))
                        } catch (e: Exception) {
                            RequestUtils.emptyRequestBody()
                        }
                        api.collectMissionEarn(body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose((presenter.view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(ClaimObserver(presenter, 4))
                    } else {
                        val activity = host as ClaimFreeCXCActivity
                        if (!NotificationSettings(AppGlobals.context).areEnabled()) {
                            // From API 33, POST_NOTIFICATIONS is a runtime permission. The result
                            // returns to the activity under request code 66610. If the permission
                            // is already held, nothing more happens here.
                            if (Build.VERSION.SDK_INT >= 33) {
                                if (!SystemUtils.hasPermission(activity, "android.permission.POST_NOTIFICATIONS")) {
                                    SystemUtils.requestPermissions(activity, arrayOf("android.permission.POST_NOTIFICATIONS"), 66610)
                                }
                            } else {
                                // Below API 33 there is no runtime permission to request, so the
                                // system notification settings are opened instead.
                                SystemUtils.openNotificationSettings()
                            }
                        }
                        // No request answers here to end the loading shown above, as the claim's
                        // observer does; the user is asked (or nothing is left to do), so it ends now.
                        LoadingUtils.hideLoading()
                    }
                }
            }

            else -> {
                /* Kind 1 closed the banner header of the banner list screen (BannerListFragment,
                   with its BannerListBinding and the preference store AppPreferences), which is not
                   in the tree; nothing here makes a kind-1 lambda. Kept only as a record. Its
                   middle part is ByRecyclerView.removeHeaderView(header) inlined by the shrinker.
                val fragment = item as BannerListFragment
                val recyclerView = (fragment.binding as BannerListBinding).recyclerView
                val header = host as View
                // remove the banner header from the list
                if (recyclerView.headerViewCount != 0 && recyclerView.P0 != null) {
                    val headerViews = recyclerView.b
                    var index = 0
                    // The header is matched by identity, not equals.
                    while (index < headerViews.size && headerViews[index] !== header) {
                        index++
                    }
                    if (index < headerViews.size) {
                        // Lists b and a are index-aligned, so the same index is removed from both.
                        // The adapter position is offset by pullHeaderSize.
                        headerViews.remove(headerViews[index])
                        recyclerView.a.removeAt(index)
                        recyclerView.P0.a.notifyItemRemoved(recyclerView.pullHeaderSize + index)
                    }
                }
                // This runs even when the header was not found, so the closed state is recorded
                // either way.
                val closedAt = DateUtils.getToday()
                AppPreferences.INSTANCE.preferences as SharedPreferences.edit().putString("banner_has_close", closedAt).apply()
                */
            }
        }
    }
}
