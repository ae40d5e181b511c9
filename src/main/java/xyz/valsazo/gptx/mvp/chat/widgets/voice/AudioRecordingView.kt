/*
 * Shows the chat's voice-recording overlay and tears it down when recording stops. The init block
 * inflates the layout into this view and builds one StatefulViewBinding from five looked-up
 * children, throwing if any child is absent. stopRecording first moves itself onto the main
 * thread. It then routes every outcome through resetRecording, choosing by recordSeconds and by
 * whether the file exists. resetRecording restores the overlay's sizes, tints and alpha, stops and
 * releases mediaRecorder, freezes the wave view and cancels the timers. Only a call with
 * recordTooShort false hands the file and seconds to the listener set by
 * setOnFinishedRecordListener.
 */
package xyz.valsazo.gptx.mvp.chat.widgets.voice

import android.content.Context
import android.content.res.ColorStateList
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.util.DisplayUtils
import app.util.FileUtils
import app.viewbinding.StatefulViewBinding
import xyz.valsazo.gptx.AppGlobals
import app.ui2.SearchFilterPopup as ProgressListener
import recording.RecordFinishedListener
import app.ui.voice.RecordingTimerTask
import xyz.valsazo.gptx.R
import java.io.File
import java.util.Timer

/**
 * 音频录制浮层视图
 */
class AudioRecordingView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(
    context, attributeSet, DEFAULT_INT
) {

    companion object {
        const val DEFAULT_INT = 0
    }

    val binding: StatefulViewBinding

    init {
        // Because attachToRoot is true, inflate returns this layout itself, so the cast to
        // ConstraintLayout below holds.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_chat_audio_recording, this, true)
        // 逐个查找子视图，缺失时抛出异常
        var missingId = R.id.anima_voice_record
        var viewBinding: StatefulViewBinding? = null
        // missingId is moved forward before each lookup, so the exception at the end names the
        // first id not found. For example, if btn_cancel_record is absent, the chain stops there
        // and the message names that id.
        val waveView = ViewBindings.findChildViewById<AudioRecordWaveView>(rootView, R.id.anima_voice_record)
        if (waveView != null) {
            missingId = R.id.btn_cancel_record
            val cancelButton = ViewBindings.findChildViewById<ImageView>(rootView, R.id.btn_cancel_record)
            if (cancelButton != null) {
                missingId = R.id.btn_cancel_record_container
                val cancelContainer =
                    ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.btn_cancel_record_container)
                if (cancelContainer != null) {
                    missingId = R.id.tv_record_second
                    val recordSecondText = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_record_second)
                    if (recordSecondText != null) {
                        missingId = R.id.tv_release_cancel
                        val releaseCancelText =
                            ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_release_cancel)
                        if (releaseCancelText != null) {
                            // Reached only when all five children were found; otherwise
                            // viewBinding stays null.
                            viewBinding = StatefulViewBinding(
                                rootView as ConstraintLayout,
                                waveView,
                                cancelButton,
                                cancelContainer,
                                recordSecondText,
                                releaseCancelText
                            )
                        }
                    }
                }
            }
        }
        // Any absent child makes construction fail here, so binding is never null after init.
        binding = viewBinding ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }

    private val containerSize = DisplayUtils.dpToPx(32f)// 容器大小
    private val containerLargerSize = DisplayUtils.dpToPx(64f) // 容器放大大小
    private val maskTopMarginDefault = DisplayUtils.dpToPx(20f) // 浮层默认的topMargin
    /**
     * Volatile makes a write from one thread visible to the others, while resetRecording clears
     * this field on the main thread.
     */
    @Volatile
    var mediaRecorder: MediaRecorder? = null
    var progressListener: ProgressListener? = null
    private var filePath = ""
    /**
     * Compared against 1 in stopRecording, so a value of 0 or 1 counts as too short.
     */
    var recordSeconds = 0
    private var finishedListener: RecordFinishedListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private var recordTimerTask: RecordingTimerTask? = null
    private var recordTimer: Timer? = null
    private var waveTimerTask: RecordingTimerTask? = null
    private var waveTimer: Timer? = null
    private val finishedRecordingTranslationY = DisplayUtils.dpToPx(-40f)
    private val smallIconSize = DisplayUtils.dpToPx(24f)
    private val largerIconSize = DisplayUtils.dpToPx(32f)
    
    fun stopRecording() {
        // A call off the main thread is reposted through View.post and returns at once, so every
        // view change below runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.post {
                stopRecording()
            }
            return
        }
        // A recording of one second or less is dropped: the view resets without calling the
        // listener, and a non-empty filePath is passed to FileUtils.delete.
        if (recordSeconds <= 1) {
            resetRecording(true)
            if (!TextUtils.isEmpty(filePath)) {
                FileUtils.delete(File(filePath))
            }
            return
        }

        // When FileUtils.exists rejects filePath the view resets and no callback fires.
        if (!FileUtils.exists(filePath)) {
            resetRecording(true)
            return
        }

        // This is the normal path: the recording is long enough and the file is present, so the
        // listener is called.
        resetRecording(false)
    }

    /**
     * recordTooShort true covers both the short case and the missing-file case and suppresses the
     * callback; false delivers filePath and recordSeconds.
     */
    fun resetRecording(recordTooShort: Boolean) {
        this.visibility = View.GONE
        // Restores the default top margin and the 32dp square that the container is reset to.
        val oldParams = binding.quaternaryView.layoutParams as ViewGroup.MarginLayoutParams
        oldParams.setMargins(0, maskTopMarginDefault.toInt(), 0, 0)
        oldParams.width = containerSize.toInt()
        oldParams.height = containerSize.toInt()
        binding.quaternaryView.layoutParams = oldParams
        binding.quaternaryView.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(AppGlobals.context, R.color.color_545456))
        binding.tertiaryView.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(AppGlobals.context, R.color.color_CCCCCE))
        val smallIconParams =
            binding.tertiaryView.layoutParams as ViewGroup.MarginLayoutParams
        smallIconParams.width = smallIconSize.toInt()
        smallIconParams.height = smallIconSize.toInt()
        binding.tertiaryView.layoutParams = smallIconParams
        binding.secondaryContainer.alpha = 1f
        binding.firstText.alpha = 1f
        binding.secondText.visibility = View.GONE
        progressListener?.cancel()
        progressListener = null
        mediaRecorder?.let { recorder ->
            try {
                recorder.stop()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
            recorder.reset()
            recorder.release()
            // Clearing the field makes a second reset skip this block instead of releasing the
            // recorder twice.
            mediaRecorder = null
        }
        // 停止声波动画
        val waveView = binding.waveView
        waveView.stopped = true
        // stopIndex becomes the last amplitude index, or -1 when the list is empty.
        waveView.stopIndex = waveView.amplitudes.size - 1
        waveView.waveHandler.sendEmptyMessage(4)
        // The redraw 200 ms later repaints the wave after the message above is handled.
        waveView.waveHandler.postDelayed({ waveView.invalidate() }, 200L)
        // Each task and its timer are cancelled and then dropped, so a later reset finds nulls and
        // does nothing here.
        recordTimerTask?.cancel()
        recordTimer?.cancel()
        recordTimerTask = null
        recordTimer = null
        waveTimerTask?.cancel()
        waveTimer?.cancel()
        waveTimerTask = null
        waveTimer = null
        // 回调结束
        if (!recordTooShort) {
            // Runs after the recorder is released, and resetRecording never changes filePath or
            // recordSeconds, so the listener receives the values from the session.
            finishedListener?.onFinishedChatRecord(File(filePath), recordSeconds)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops any pending posts on this handler, so none of them run after the view leaves the
        // window.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 设置结束录音回调
     */
    fun setOnFinishedRecordListener(listener: RecordFinishedListener) {
        finishedListener = listener
    }

}

/** The remaining-seconds popup closes like any popup; cancel is the overlay's name for it. */
private fun ProgressListener.cancel() {
    // Dismisses the popup; resetRecording also clears its reference afterwards.
    dismiss()
}
