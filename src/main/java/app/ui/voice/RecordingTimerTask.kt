/*
 * A TimerTask that drives a voice-recording view once per tick, in a mode fixed at construction.
 * In mode 0 each tick counts a second, stops the recording at 30 and otherwise posts a
 * TaskRunnable to the default scheduler. In that mode refreshDisplay shows the elapsed time and,
 * in the last five seconds, a popup with the seconds left. In any other mode each tick only posts
 * work, and refreshDisplay sends the recorder's loudness to the wave view.
 */
package app.ui.voice

import android.os.Message
import android.widget.PopupWindow
import app.media.Schedulers
import app.task.TaskRunnable
import app.ui2.SearchFilterPopup
import app.util.DisplayUtils
import app.viewbinding.TextOnlyBinding
import java.util.Locale
import java.util.TimerTask
import xyz.valsazo.gptx.AppGlobals
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.chat.widgets.voice.AudioRecordWaveView
import xyz.valsazo.gptx.mvp.chat.widgets.voice.AudioRecordingView

class RecordingTimerTask(val recordingView: AudioRecordingView, val mode: Int) : TimerTask() {

    override fun run() {
        if (mode == 0) {
            // Recording stops after 30 seconds
            recordingView.recordSeconds++
            if (recordingView.recordSeconds >= 30)
                recordingView.stopRecording()
            else Schedulers.DEFAULT.post(TaskRunnable(this, 18))

        } else {
            try {
                Schedulers.DEFAULT.post(TaskRunnable(this, 19))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun refreshDisplay() {
        if (mode != 0) {
            try {
                if (recordingView.mediaRecorder != null) {
                    // Scale the recorder amplitude to 0..100 for the wave view
                    val level = Math.min(100, recordingView.mediaRecorder!!.maxAmplitude / 35)
                    val waveView = recordingView.binding.waveView as AudioRecordWaveView?
                    if (waveView != null) {
                        val message = Message.obtain()
                        message.obj = level
                        message.what = 3
                        waveView.updateHandler.sendMessage(message)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }

        // Elapsed seconds are padded to two digits, so 7 shows as 0:07.
        recordingView.binding.timeText.text = ("0:" +
                (String.format(Locale.ENGLISH, "%02d", recordingView.recordSeconds)))
        val remaining = 30 - recordingView.recordSeconds
        // True from 25 seconds on; at 27 seconds, 3 is left and the popup shows 3".
        if (remaining <= 5) {
            // The popup is made once and kept in progressListener, so later ticks only change its
            // text.
            if (recordingView.progressListener == null) {
                val popup = SearchFilterPopup(recordingView.context, 0)
                recordingView.progressListener = popup
                // The x offset centers the popup's width on the screen, and the y offset is -160
                // dp.
                popup.show(recordingView.binding.waveView as AudioRecordWaveView,
                    (DisplayUtils.screenWidth() - (popup.popupWindow as PopupWindow).width) / 2,
                    -DisplayUtils.dpToPx(160.0f))
            }

            val popup2 = recordingView.progressListener!!
            (popup2.binding as TextOnlyBinding).text.text = AppGlobals.context.getString(
                R.string.s_voice_record_remaining,
                remaining.toString() + "\"")
        }
    }

    companion object {
        /**
         * The mode value for which run counts seconds and refreshDisplay updates the timer text.
         */
        const val MODE_REMAINING = 0

    }
}
