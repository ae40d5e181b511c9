/*
 * Runs one voice call step on the activity as a Runnable, with the action number choosing the
 * step. Action 0 uploads the finished recording for transcription. Action 1 starts a turn after
 * checking VIP status or a free chance. Action 2 requests the greeting and 3 closes the screen.
 * Actions 4 and 5 start and stop the character wave. Action 6 shows the listening text with a user
 * wave, and every other number shows the speaking text. Actions 6 and the default branch share
 * isEnabled and retryRunnable, so that retry is posted at most once per listening cycle.
 */
package app.voice

import app.crypto2.AppRouter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import android.animation.ValueAnimator
import app.base.BaseActivity
import app.util.FileUtils
import app.base.DefaultPresenter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import com.trello.rxlifecycle2.android.ActivityEvent
import java.io.File
import java.util.Timer
import app.media.SpanUtils
import app.media.UserDataCache
import app.misc.AnimatorUpdateHandler
import okhttp3.MultipartBody
import app.viewbinding.VoiceCallBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.SubscribeBenefitBean
import xyz.valsazo.gptx.mvp.chat.voicecall.VoiceCallActivity

class VoiceCallRunnable(val activity: VoiceCallActivity, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val file = File(activity.outputPath)
                // Nothing below runs unless FileUtils.exists accepts the recording's absolute path; otherwise
                // action 0 does nothing.
                if (FileUtils.exists(file.absolutePath)) {
                    // State 3 is set before the upload; while it holds, a click in
                    // VoiceCallClickHandler cancels through EventHolder.
                    activity.state = 3
                    activity.updateStateView()
                    activity.stopRecording()
                    activity.cancelWaveTimer()
                    activity.cancelHintTimer()
                    // A fresh Timer replaces the cancelled one, and its task runs at once and then
                    // every two wave durations, e.g. every 800 ms for a 400 ms duration.
                    activity.hintTimer = Timer()
                    val task = VoiceCallTimerTask(activity, 0)
                    activity.hintTask = task
                    activity.hintTimer?.schedule(task, 0, (activity.binding as VoiceCallBinding).characterWave.duration * 2)

                    // upload the recording for transcription
                    val presenter = activity.presenter as DefaultPresenter
                    val builder = MultipartBody.Builder()
                    // The file name serves as both the form field name and the part's file name,
                    // and only body.parts reaches the API.
                    builder.addFormDataPart(file.name, file.name, file.asRequestBody("multipart/form-data".toMediaType()))
                    builder.setType(MultipartBody.FORM)
                    val body = builder.build()
                    val request = RequestManager.api().transcribeCharacterVoice(body.parts)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    val baseActivity = presenter.view as BaseActivity
                    // bindUntilEvent(DESTROY) ends the request stream when the activity is
                    // destroyed, so the index 1 observer delivers no result after that.
                    request.compose(baseActivity.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(VoiceCallResponseObserver(presenter, 1))
                }
            }
            1 -> {
                val clickSound = SpanUtils.dialogState
                val soundId = clickSound.soundId
                try {
                    clickSound.soundPool?.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // VIP users record directly. Others use a free chance if one is left, and
                // otherwise go to the subscription page without recording.
                if (UserDataCache.userHolder.isVip()) {
                    activity.startRecording()
                } else if (activity.hasFreeChance) {
                    activity.startWithFreeChance()
                } else {
                    AppRouter.openSubscribePlus(activity, "unlimited_voice_chat", SubscribeBenefitBean.TYPE_UNLIMITED_VOICE)
                }
            }
            2 -> activity.requestGreeting()
            3 -> activity.finish()
            4 -> {
                (activity.binding as VoiceCallBinding).characterWave.run {
                    // The four starting amplitudes are random values below 30, 40, 32 and 44.
                    amplitudes.clear()
                    amplitudes.add(random.nextInt(30))
                    amplitudes.add(random.nextInt(40))
                    amplitudes.add(random.nextInt(32))
                    amplitudes.add(random.nextInt(44))
                    // With INFINITE repeats in REVERSE mode the wave keeps looping until action 5
                    // cancels the animator.
                    animator.duration = animDuration
                    animator.repeatMode = ValueAnimator.REVERSE
                    animator.repeatCount = ValueAnimator.INFINITE
                    animator.addUpdateListener(AnimatorUpdateHandler(this, 4))
                    animator.start()
                }
            }
            5 -> {
                (activity.binding as VoiceCallBinding).characterWave.apply {
                    animator.cancel()
                }
            }
            6 -> {
                activity.run {
                    // Clearing isEnabled and removing any pending retryRunnable lets the default
                    // branch post the retry again later.
                    isEnabled = false
                    handler.removeCallbacks(retryRunnable)

                    (binding as VoiceCallBinding).statusText.text = getString(R.string.s_voice_call_listening)
                    (binding as VoiceCallBinding).userWave.run {
                        amplitudes.clear()
                        // User wave amplitudes start below 20, 14, 30 and 25 and use update
                        // handler 5 instead of the character wave's 4.
                        amplitudes.add(random.nextInt(20))
                        amplitudes.add(random.nextInt(14))
                        amplitudes.add(random.nextInt(30))
                        amplitudes.add(random.nextInt(25))
                        animator.duration = animDuration
                        animator.repeatMode = ValueAnimator.REVERSE
                        animator.repeatCount = ValueAnimator.INFINITE
                        animator.addUpdateListener(AnimatorUpdateHandler(this, 5))
                        animator.start()
                    }
                }
            }
            else -> {
                (activity.binding as VoiceCallBinding).statusText.text = activity.getString(R.string.s_voice_call_speaking)
                (activity.binding as VoiceCallBinding).userWave.run {
                    // Stops the user wave that action 6 started.
                    animator.cancel()
                }

                activity.run {
                    // Setting isEnabled here makes repeated runs post retryRunnable only once
                    // until action 6 clears it; e.g. two runs in state 1 yield one retry 3000 ms
                    // later.
                    if (state == 1 && !isEnabled) {
                        isEnabled = true
                        handler.postDelayed(retryRunnable, 3000)
                    }
                }
            }
        }
    }
}
