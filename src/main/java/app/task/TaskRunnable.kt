package app.task

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import androidx.core.content.ContextCompat
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import app.animation.AnimationHelper
import app.base.BaseActivity
import app.chat2.ResponseListener
import app.claim.ClaimFreeCXCPresenter
import app.crypto2.AppRouter
import app.digging.TapReportObserver
import app.digging2.DiggingController
import app.digging2.PagAnimator
import app.imageutil.CommonUtils
import app.json.JsonUtils
import app.login.LifecyclePresenter
import app.media.UserDataCache
import app.receivers.TapHolder
import app.storage.AppStorage
import app.ui.voice.RecordingTimerTask
import app.ui2.EditUsernameDialog
import app.ui2.ReferralCodeDialog
import chat.presenter.ChatListPresenter
import com.google.android.material.textfield.TextInputLayout
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import java.util.ArrayDeque
import xyz.valsazo.gptx.AppGlobals
import app.viewbinding.ImageOnlyBinding
import app.viewbinding.ReferralBinding2
import app.viewbinding.FormWithTitleBinding
import app.viewbinding.TitleFormBinding
import app.viewbinding.ScrollContentBinding
import app.viewbinding.ActivityDiggingBinding
import app.digging.DiggingPresenter
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.character.create.QAListActivity
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomPromptView
import xyz.valsazo.gptx.mvp.chat.widgets.voice.AudioRecordWaveView
import xyz.valsazo.gptx.mvp.chat.widgets.voice.AudioRecordingView
import xyz.valsazo.gptx.mvp.cai.verify.VerifyEmailActivity
import xyz.valsazo.gptx.mvp.cxc.claim.ClaimFreeCXCActivity
import xyz.valsazo.gptx.mvp.digging.DiggingActivity
import xyz.valsazo.gptx.mvp.digging.nft.NftMarketActivity
import xyz.valsazo.gptx.mvp.launcher.GuideActivity
import xyz.valsazo.gptx.mvp.launcher.SplashActivity
import xyz.valsazo.gptx.mvp.login.EmailLoginActivity
import xyz.valsazo.gptx.mvp.login.EnterReferralCodeActivity
import xyz.valsazo.gptx.mvp.login.LoginActivity
import xyz.valsazo.gptx.mvp.login.TwitterLoginActivity

/**
 * Runs one of many unrelated actions chosen by taskId. The target must be the type that the chosen
 * branch casts to, or run() throws ClassCastException.
 */
class TaskRunnable(
    val target: Any,
    val taskId: Int,
) : Runnable {
    override fun run() {
        // Every id not listed below, including 1 and anything above 28, falls through to the last
        // branch and is cast to TwitterLoginActivity.
        when (taskId) {
            /* Ids 0 to 9 were callbacks of libraries (material's carousel, side sheet and text
               fields, Firebase installations and messaging) that the shrinker merged into this
               group. The libraries run their own copies and the app posts none of these ids, so
               the bodies are kept here only as a record, out of the build.
            0 -> (target as CarouselLayoutManager).w()
            2 -> {
                val tracker = target as nb.d_2
                tracker.c = false
                val behavior = tracker.e as SideSheetBehavior<*>
                val dragHelper = behavior.i
                if (dragHelper != null && dragHelper.f()) {
                    tracker.a(tracker.b)
                } else if (behavior.h == 2) {
                    behavior.x(tracker.b)
                }
            }
            3 -> (target as gc.d_2).t(true)
            4 -> {
                val delegate = target as gc.k_2
                // The popup state is read once, so the value passed to t and the value stored in m
                // always agree.
                val showing = delegate.h.isPopupShowing()
                delegate.t(showing)
                delegate.m = showing
            }
            5 -> (target as TextInputLayout).d.requestLayout()
            6 -> {
                val fis = target as com.google.firebase.installations.a
                fis.b(false)
            }
            7 -> {
                val queue = (target as u_2).e as ArrayDeque<String>
                // The lock on the queue keeps it from changing while it is joined into one string
                // and written.
                synchronized(queue) {
                    val editor = (target.b as SharedPreferences).edit()
                    val key = target.c as String
                    val sb = StringBuilder()
                    // Each value is followed by the separator, so the result ends with one. For
                    // example, a queue of "a", "b" with separator "," is stored as "a,b,". An
                    // empty queue is stored as an empty string.
                    queue.forEach { value ->
                        sb.append(value).append(target.d as String)
                    }
                    // commit() writes to storage synchronously while the queue lock is still held.
                    editor.putString(key, sb.toString()).commit()
                }
            }
            8 -> {
                val service = target as f0_2
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: ${service.a.action} finishing.",
                )
                // Completes the pending task with null so the waiting caller is released.
                // trySetResult does nothing if the task already finished.
                service.b.trySetResult(null as Void?)
            }
            9 -> (target as o_2).a()
            */
            10 -> {
                val dialog = target as EditUsernameDialog
                AnimationHelper.showKeyboard(dialog.binding.editText)
            }
            11 -> {
                val dialog = target as ReferralCodeDialog
                val input = dialog.binding.codeEditText
                AnimationHelper.showKeyboard(input)
            }
            12 -> {
                // VerifyEmailActivity: countdown tick updating UI
                val activity = target as VerifyEmailActivity
                // The counter is raised before the remaining time is worked out, so the first tick
                // already shows one second less.
                activity.countdownSeconds++
                val binding = activity.binding as TitleFormBinding
                val resendText = binding.subtitleText
                resendText.isEnabled = false
                resendText.setTextColor(activity.getColor(R.color.color_545456))
                val remaining = activity.cooldownSeconds - activity.countdownSeconds
                resendText.text = activity.getString(R.string.s_email_resend_code, remaining.toString())
                // With a cooldown of 60, tick 60 shows 0 and tick 61 stops the timer and
                // re-enables the text. The -1 from that tick is replaced before it is seen.
                if (activity.countdownSeconds > activity.cooldownSeconds) {
                    activity.cancelTimer()
                    resendText.isEnabled = true
                    resendText.setTextColor(activity.getColor(R.color.white))
                    resendText.text = activity.getString(R.string.s_email_get_code)
                }
            }
            13 -> {
                val activity = target as QAListActivity
                if (!activity.isFinishing) {
                    val scrollView = (activity.binding as ScrollContentBinding).scrollView
                    // A missing focused view counts as top 0. The arguments are offsets from the
                    // current scroll position to x 0 and y |top|.
                    val viewTop = activity.focusedView?.top ?: 0
                    scrollView.smoothScrollBy(
                        0 - scrollView.getScrollX(),
                        Math.abs(viewTop) - scrollView.getScrollY(),
                    )
                }
            }
            14 -> ((target as ResponseListener) as ChatListPresenter).onResult(-1)
            15 -> {
                val view = target as ChatBottomPromptView
                view.setVisibility(View.VISIBLE)
                view.animatePanel(true)
            }
            16 -> (target as AudioRecordWaveView).handler.removeCallbacksAndMessages(null as Any?)
            17 -> (target as AudioRecordingView).stopRecording()
            18 -> (target as RecordingTimerTask).refreshDisplay()
            // Does the same as id 18.
            19 -> (target as RecordingTimerTask).refreshDisplay()
            20 -> {
                val activity = target as ClaimFreeCXCActivity
                (activity.presenter as ClaimFreeCXCPresenter).start()
            }
            21 -> {
                // DiggingActivity: update coin balances
                val activity = target as DiggingActivity
                val binding = activity.binding as ActivityDiggingBinding
                binding.goldText.setText(CommonUtils.formatDecimal(activity.goldEarned.toString()))
                binding.todayGoldText.setText(CommonUtils.formatDecimal(activity.todayGold.toString()))
            }
            22 -> {
                // PagAnimator: reset and stop the animation
                val animator = target as PagAnimator
                val binding = animator.host
                // The progress is reset before stopping. Any exception is printed and swallowed.
                try {
                    binding.pagView.setProgress(0.0)
                    binding.pagView.stop()
                    // This is reached only when both view calls succeed. Otherwise boosted keeps
                    // its old value.
                    animator.boosted = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            23 -> {
                // DiggingController: update mining progress bar from tap progress model
                val controller = target as DiggingController
                val progress = controller.tapProgress
                // The progress model is serialized once for this log and again for storage.
                Log.d("g", "updateProgressByTapState ${JsonUtils.toJson(progress)}")
                val binding = controller.binding
                val bar = binding.progressBar
                bar.setProgress(progress.progress)
                bar.setMax(progress.maxProgress)
                val drawableRes = if (progress.boosted) {
                    R.drawable.progressbar_mining_speed_dark
                } else {
                    R.drawable.progressbar_mining_speed
                }
                bar.setProgressDrawable(ContextCompat.getDrawable(AppGlobals.context, drawableRes))
                AppStorage.prefs
                    .edit()
                    .putString("mine_tap_progress", JsonUtils.toJson(progress))
                    .apply()
                // This runs after the progress is saved under "mine_tap_progress". apply() writes
                // asynchronously, so that value may not be on disk yet.
                controller.updateLabel()
            }
            24 -> {
                // TapHolder: report the collected taps once
                val holder = target as TapHolder
                val controller = holder.controller as DiggingController
                val activityHolder = controller.presenter
                val counter = controller.tapCounter
                // The tap counts are read before the guard, and the observer is given these
                // values.
                val normalTap = counter.normalTap
                val boostedTap = counter.boostedTap
                val activity = activityHolder.activity
                // isRunning lets only one tap report start while it is set. It is raised before
                // the request is built.
                if (!activity.isRunning) {
                    Log.d("DiggingActivity", "reportTapRewardRunnable run ")
                    activity.isRunning = true
                    val binding = activity.binding as ActivityDiggingBinding
                    // Earlier reward views are cleared before a new report starts.
                    binding.rewardContainer.removeAllViews()
                    val diggingPresenter = activity.presenter as DiggingPresenter
                    val request = RequestManager.api()
                        .getMineServer()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    val hostActivity: RxAppCompatActivity = diggingPresenter.view as BaseActivity
                    // The subscription ends when the host activity reaches DESTROY.
                    request.compose(hostActivity.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(TapReportObserver(diggingPresenter, normalTap, boostedTap))
                }
            }
            25 -> {
                // NftMarketActivity: refresh child fragments
                val activity = target as NftMarketActivity
                activity.findHoesFragment()?.refresh()
                activity.findCartFragment()?.updateMintButton()
            }
            26 -> {
                // SplashActivity: route to the next screen
                val activity = target as SplashActivity
                // When "pref_guid" is missing or false, this is treated as a first run and the
                // guide opens.
                if (!AppStorage.prefs.getBoolean("pref_guid", false)) {
                    GuideActivity.launch(activity)
                    AppRouter.saveBoolean("first_install", true)
                    AppRouter.saveBoolean("new_user", true)
                } else {
                    AppRouter.saveBoolean("first_install", false)
                    AppRouter.saveBoolean("new_user", false)
                    if (!UserDataCache.userHolder.isLoggedIn()) {
                        LoginActivity.start(activity)
                    } else {
                        AppRouter.openMainWithUri(activity, activity.launchUri)
                    }
                }
                // The activity finishes after the next screen has been started. Only then is the
                // splash image hidden.
                activity.finish()
                (activity.binding as ImageOnlyBinding).image.setVisibility(View.GONE)
            }
            27 -> {
                // EmailLoginActivity: countdown tick updating UI
                val activity = target as EmailLoginActivity
                // Same countdown rule as id 12: the counter rises first, and the text resets once
                // it passes codeCooldownSeconds.
                activity.countdown++
                val binding = activity.binding as FormWithTitleBinding
                val resendText = binding.infoText
                resendText.isEnabled = false
                resendText.setTextColor(activity.getColor(R.color.color_545456))
                val remaining = activity.codeCooldownSeconds - activity.countdown
                resendText.text = activity.getString(R.string.s_email_resend_code, remaining.toString())
                if (activity.countdown > activity.codeCooldownSeconds) {
                    activity.cancelCountdown()
                    resendText.isEnabled = true
                    resendText.setTextColor(activity.getColor(R.color.white))
                    resendText.text = activity.getString(R.string.s_email_get_code)
                }
            }
            28 -> {
                // EnterReferralCodeActivity: show keyboard
                val activity = target as EnterReferralCodeActivity
                val input = (activity.binding as ReferralBinding2).codeInput
                AnimationHelper.showKeyboard(input)
            }
            else -> {
                // TwitterLoginActivity: load with lifecycle
                val activity = target as TwitterLoginActivity
                (activity.presenter as LifecyclePresenter).loadWithLifecycle()
            }
        }
    }
}
