/*
 * Handles a click on the voice call screen, with the constructor index choosing the behavior.
 * Index 0 plays the shared click sound and then closes the activity. Any other index acts on the
 * activity's current state and ignores every state except 3 and 4.
 */
package app.voice

import app.audio.VoiceHolder
import app.chat2.EventHolder
import app.media.SpanUtils
import xyz.valsazo.gptx.mvp.chat.voicecall.VoiceCallActivity

class VoiceCallClickHandler(val activity: VoiceCallActivity, val index: Int) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        if (index == 0) {
            activity.run {
                val clickSound = SpanUtils.dialogState
                val soundId = clickSound.soundId
                try {
                    clickSound.soundPool?.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Action 3 of VoiceCallRunnable finishes the activity 200 ms after the sound
                // starts, even if play threw.
                handler.postDelayed(VoiceCallRunnable(this, 3), 200)
            }
        } else {
            activity.run {
                when (state) {
                    3 -> {
                        EventHolder.cancel()
                    }
                    4 -> {
                        VoiceHolder.stop()
                        cancelHintTimer()
                        startRecording()
                    }
                    else -> {}
                }
            }
        }
    }
}
