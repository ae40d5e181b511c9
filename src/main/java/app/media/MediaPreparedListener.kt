/*
 * Starts playback once MediaPlayer preparation finishes, on the owner named by mode. It starts the
 * owner's mediaPlayer field, which is the same object play() prepared in AudioPlayer and
 * VoicePlayer. VoicePlayer then gets onStart, and the clone player's activity is marked started
 * with state 4.
 */
package app.media

import android.media.MediaPlayer
import app.audio.VoiceClonePlayer

// mode: 0 = AudioPlayer, 1 = VoicePlayer, otherwise VoiceClonePlayer
class MediaPreparedListener(val target: Any, val mode: Int) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(player: MediaPlayer) {
        when (mode) {
            0 -> {
                val audioPlayer = target as AudioPlayer
                audioPlayer.mediaPlayer?.start()
            }
            1 -> {
                val voicePlayer = target as VoicePlayer
                voicePlayer.mediaPlayer?.start()
                voicePlayer.listener?.onStart()
            }
            else -> {
                val clonePlayer = target as VoiceClonePlayer
                clonePlayer.mediaPlayer?.start()
                clonePlayer.listener?.let { listener ->
                    listener.activity.apply {
                        isStarted = true
                        state = 4
                        refreshCallState()
                    }
                }
            }
        }
    }
}
