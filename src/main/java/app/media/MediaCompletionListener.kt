/*
 * Routes MediaPlayer completion to the owner named by mode. Mode 0 posts an end event, and mode 1
 * calls the listener's onComplete. Any other mode updates the clone player's activity, then either
 * ends the session or plays the next queued item.
 */
package app.media

import org.greenrobot.eventbus.EventBus
import android.media.MediaPlayer
import app.audio.VoiceClonePlayer
import xyz.valsazo.gptx.model.event.AudioPlayEndEvent

// mode: 0 = AudioPlayer, 1 = VoicePlayer, otherwise VoiceClonePlayer
class MediaCompletionListener(val target: Any, val mode: Int) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(player: MediaPlayer) {
        when (mode) {
            0 -> {
                // The target must match the mode, otherwise this cast throws ClassCastException.
                val audioPlayer = target as AudioPlayer
                EventBus.getDefault().post(AudioPlayEndEvent(audioPlayer.currentUuid))
            }
            1 -> {
                val voicePlayer = target as VoicePlayer
                voicePlayer.listener?.onComplete()
            }
            else -> {
                val clonePlayer = target as VoiceClonePlayer
                // Every clip end sets isStarted false and state 4, before the check for more
                // audio.
                clonePlayer.listener?.let { listener ->
                    listener.activity.apply {
                        isStarted = false
                        state = 4
                        refreshCallState()
                    }
                }
                // The session ends only when the player is prepared and nothing is queued.
                // Otherwise playNext continues with the queue.
                if (clonePlayer.prepared && clonePlayer.queue.isEmpty()) {
                    clonePlayer.listener?.let { listener ->
                        listener.activity.run {
                            onPlaybackFinished()
                            startRecording()
                        }
                    }
                    // Clearing the listener stops later callbacks from updating the activity.
                    clonePlayer.listener = null
                } else {
                    clonePlayer.playNext()
                }
            }
        }
    }
}
