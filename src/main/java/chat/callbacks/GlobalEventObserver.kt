package chat.callbacks

import org.greenrobot.eventbus.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import android.content.SharedPreferences
import android.os.Handler
import app.json.JsonUtils
import app.lifecycle2.ActivityTracker
import app.util.LoadingUtils as LoadingDialogHelper
import app.media.AppUpdateHelper
import app.util.MainExecutor
import app.media.UserDataCache
import app.storage.AppStorage
import app.util.ToastUtils
import app.util.PendingLinks as VerificationState
import xyz.valsazo.gptx.AppGlobals
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.event.ChatUnreadCountEvent
import xyz.valsazo.gptx.model.event.DiscordVerifiedEvent
import xyz.valsazo.gptx.model.event.UpdatePlotsCardInfoEvent
import xyz.valsazo.gptx.model.event.UpdateUserProfileEvent
import xyz.valsazo.gptx.model.event.UpdateWalletEvent
import xyz.valsazo.gptx.model.resp.CharacterRecentChatResp
import xyz.valsazo.gptx.model.resp.ChatUnreadMessagesResp
import xyz.valsazo.gptx.model.resp.DiscordVerifyResp
import xyz.valsazo.gptx.model.resp.MineUnreadMessagesResp
import xyz.valsazo.gptx.model.resp.PlotsDetailResp
import xyz.valsazo.gptx.model.resp.UserProfileResp
import xyz.valsazo.gptx.model.resp.WalletDetailResp
import xyz.valsazo.gptx.model.resp.CheckVersionResp

/**
 * kind selects the handler, so each request builds its own instance with the kind matching its
 * response type.
 */
class GlobalEventObserver(private val kind: Int) : BaseObserver<Any?>() {

    override fun success(t: Any?) {
        when (kind) {
            0 -> return
            1 -> AppUpdateHelper.showUpdateDialog(true, t as List<CheckVersionResp>?)
            // Kind 2 chains a second request whose result is handled by a kind-3 observer. Errors
            // on either kind are ignored.
            2 -> RequestManager.api()
                .getUnreadChatMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GlobalEventObserver(3))
            3 -> EventBus.getDefault().post(ChatUnreadCountEvent(t as ChatUnreadMessagesResp))
            4 -> {
                val resp = t as MineUnreadMessagesResp?
                EventBus.getDefault().post(resp?.unreadCount ?: 0)
            }
            5 -> {
                val resp = t as PlotsDetailResp?
                if (resp?.character != null && resp.plotCard != null) {
                    EventBus.getDefault().post(
                        UpdatePlotsCardInfoEvent(resp.character.id, resp.plotCard)
                    )
                }
            }
            6 -> {
                val resp = t as CharacterRecentChatResp?
                if (resp != null && resp.items != null) {
                    val json = JsonUtils.toJson(resp)
                    AppStorage.prefs.edit().putString("pref_characters_recent_chat", json).apply()
                }
            }
            7 -> return
            // Kind 8 posts work to the main handler with a 300 ms delay instead of running it
            // immediately.
            8 -> (MainExecutor.handler as Handler)
                .postDelayed({ RequestManager.api().getWalletDetail().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(GlobalEventObserver(10)) }, 300L)
            9 -> {
                // Kinds 9 and 10 cast without a null check. The cache is updated before the event
                // is posted, so listeners read the new value.
                val resp = t as UserProfileResp
                UserDataCache.userHolder.userProfile = resp
                EventBus.getDefault().post(UpdateUserProfileEvent())
            }
            10 -> {
                val walletResp = t as WalletDetailResp
                UserDataCache.userHolder.walletDetail = walletResp
                val json = JsonUtils.toJson(walletResp)
                AppStorage.prefs.edit()
                    .putString("user_wallet", json).apply()
                EventBus.getDefault().post(UpdateWalletEvent())
            }
            else -> {
                // The Discord verification branch hides the loading dialog and clears the stored
                // code on every outcome, valid, invalid or error.
                val discordResp = t as DiscordVerifyResp
                LoadingDialogHelper.hideLoading()
                VerificationState.discordCode = ""
                if (!discordResp.valid) {
                    val prefix = AppGlobals.context.getString(
                        R.string.s_login_email_code_error
                    )
                    ToastUtils.showToast(
                        ActivityTracker.currentActivity?.get(),
                        prefix
                    )
                } else {
                    EventBus.getDefault().post(DiscordVerifiedEvent())
                }
            }
        }
    }

    override fun error(code: Int, msg: String) {
        when (kind) {
            // Only kind 1 and the verification branch react to errors. All other kinds fail
            // silently.
            0, 2, 3, 4, 5, 6 -> return
            1 -> AppUpdateHelper.showUpdateDialog(false, null)
            7 -> return
            8 -> return
            9 -> return
            10 -> return
            else -> {
                LoadingDialogHelper.hideLoading()
                VerificationState.discordCode = ""
                ToastUtils.showToast(ActivityTracker.currentActivity?.get(), msg)
            }
        }
    }
}
