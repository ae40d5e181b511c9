/*
 * Chooses whether to show a forced-upgrade dialog or a notice dialog from the server's
 * version-check entries, and posts AppUpdateDialogDismissEvent when neither is shown. The upgrade
 * entry is checked first, and a call shows at most one dialog. Each entry's key in
 * AppStorage.prefs records that it was shown, so an optional upgrade or a notice is offered once.
 * Forced upgrades are shown every time and end the process after the user responds. The same
 * object also uploads a changed push token and requests the user profile, and both calls run only
 * for a logged-in user.
 */
package app.media

import org.greenrobot.eventbus.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.network.RequestUtils
import app.lifecycle2.ActivityTracker
import app.storage.AppStorage
import app.ui2.NoticeDialog
import app.ui2.ResponseObserver
import app.ui2.UpgradeDialog
import chat.callbacks.GlobalEventObserver
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.crypto2.AppRouter
import app.util.SystemUtils
import xyz.valsazo.gptx.model.event.AppUpdateDialogDismissEvent
import xyz.valsazo.gptx.model.req.UpdateFcmPushTokenReq
import xyz.valsazo.gptx.model.resp.CheckVersionResp

object AppUpdateHelper {
    fun showUpdateDialog(packageUpdate: Boolean, forceUpdateInfoList: List<CheckVersionResp>?) {
        // With no package update or an empty list, the dismiss event is posted at once so
        // subscribers know no dialog will appear.
        if (!packageUpdate || forceUpdateInfoList == null || forceUpdateInfoList.isEmpty()) {
            EventBus.getDefault().post(AppUpdateDialogDismissEvent())
            return
        }
        var updateResp : CheckVersionResp? = null
        var noticeResp : CheckVersionResp? = null
        // If several entries share a bizType, the last one wins, and entries of any other bizType
        // are ignored.
        forceUpdateInfoList.forEach {
            if (it.bizType.equals("FORCE_UPGRADE")) {
                updateResp = it
            } else if (it.bizType.equals("APP_NOTICE")) {
                noticeResp = it
            }
        }
        updateResp?.let {
            // The key is per version: versionCode 57 gives "upgrade_57". Once stored, that
            // optional upgrade is skipped, but forceUpgrade == 1 bypasses the check.
            val key = "upgrade_" + it.versionCode
            if (it.forceUpgrade == 1 || !AppStorage.prefs.getBoolean(key, false)) {
                val activity = ActivityTracker.currentActivity?.get()
                // If the foreground activity is missing or not a FragmentActivity, no upgrade
                // dialog is shown and the notice entry is tried instead.
                if (activity is FragmentActivity) {
                    // The dialog calls this with true when the user chose to update.
                    val callback: (Boolean) -> Unit = { isUpdateVersion ->
                        if (isUpdateVersion) {
                            val jumpUrl = it.jumpUrl
                            // A server-supplied jumpUrl takes precedence over the store listing.
                            if (!jumpUrl.isNullOrEmpty()) {
                                SystemUtils.openUrl(jumpUrl)
                            } else {
                                // The activity is read again when the user clicks, because the one
                                // captured earlier may have changed by then.
                                val current = ActivityTracker.currentActivity?.get()
                                if (current != null) {
                                    val storeUri = "details?id=" + current.packageName
                                    try {
                                        // Pinning the package opens the Play Store app directly.
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://$storeUri"))
                                        intent.setPackage("com.android.vending")
                                        current.startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                        // Without the Play Store app, the web listing is opened
                                        // instead, and a failure there is only logged.
                                        try {
                                            current.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/$storeUri")))
                                        } catch (e2: Exception) {
                                            e2.printStackTrace()
                                        }
                                    }
                                }
                            }
                        }
                        // Forced upgrade: close every open activity and end the process.
                        if (it.forceUpgrade == 1) {
                            for (open in AppRouter.liveActivities()) {
                                // Activities already finishing are skipped so finish() is not
                                // called on them again.
                                if (open is Activity && !open.isFinishing) {
                                    open.finish()
                                }
                            }
                            AppRouter.liveActivities().clear()
                            System.exit(0)
                        }
                    }
                    val dialog = UpgradeDialog(0)
                    dialog.versionResp = it
                    dialog.listener = callback
                    dialog.show(activity)
                    // The entry is marked as shown when the dialog opens, not when the user
                    // answers, so dismissing it still counts.
                    AppStorage.prefs.edit().putBoolean(key, true).apply()
                    // Returning here skips both the notice and the dismiss event.
                    return
                }
            }
        }
        // The notice is reached only when no upgrade dialog was shown. Its key is per noticeId, so
        // each notice appears once.
        noticeResp?.let {
            val key = "notice_" + it.noticeId
            if (!AppStorage.prefs.getBoolean(key, false)) {
                val activity = ActivityTracker.currentActivity?.get()
                if (activity is FragmentActivity) {
                    val dialog = NoticeDialog(0)
                    dialog.versionResp = it
                    dialog.show(activity)
                    AppStorage.prefs.edit().putBoolean(key, true).apply()
                    return
                }
            }
        }
        // Reached when neither dialog was shown, so waiting code is released the same way as in
        // the early exit.
        EventBus.getDefault().post(AppUpdateDialogDismissEvent())
    }

    /**
     * Sends the token only when it is non-empty, the user is logged in and it differs from the
     * stored "fcm_token" value.
     */
    fun uploadFcmToken(newToken: String) {
        if (TextUtils.isEmpty(newToken)) {
            return
        }
        if (!UserDataCache.userHolder.isLoggedIn()) {
            return
        }
        // The default is an empty string, so a non-empty token differs from it when nothing has
        // been stored yet.
        val lastToken = AppStorage.prefs.getString("fcm_token", "")
        if (newToken == lastToken) {
            return
        }
        if (!TextUtils.isEmpty(newToken)) {
            // The request runs on the io scheduler and its result is delivered on the main thread.
            RequestManager.api().registerPushToken(
                try {
                    RequestUtils.toRequestBody(
                        UpdateFcmPushTokenReq().also {
                            it.vendorId = newToken
                            it.deviceType = "android"
                        }
                    )
                } catch (ignored: Exception) {
                    // If building the JSON body throws, the request still goes out, with an empty
                    // body.
                    RequestUtils.emptyRequestBody()
                }
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                ResponseObserver(newToken, 21)
            )
        }
    }

    /**
     * For a logged-in user, fetches the user profile on the io scheduler and delivers it on the
     * main thread.
     */
    fun syncPushToken() {
        if (!UserDataCache.userHolder.isLoggedIn()) {
            return
        }
        RequestManager.api().userProfile.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            GlobalEventObserver(9)
        )
    }
}
