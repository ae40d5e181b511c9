/*
 * Plays a file path or URL through a reused MediaPlayer and reports progress to a
 * PlaybackCallback. onStart comes from MediaPreparedListener and onComplete from
 * MediaCompletionListener, both in mode 1. onStop is called when a playing player is stopped.
 * release tears both down so the next play starts fresh.
 */
package app.media

import android.media.MediaPlayer

class VoicePlayer {
    var listener: PlaybackCallback? = null
    var mediaPlayer: MediaPlayer? = null

    fun stopPlaying() {
        try {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.stop()
                // onStop is called only if the player was actually playing.
                listener?.onStop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun play(pathOrUrl: String) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer =
                    MediaPlayer().apply {
                        setOnPreparedListener(MediaPreparedListener(this@VoicePlayer, 1))
                        setOnCompletionListener(MediaCompletionListener(this@VoicePlayer, 1))
                    }
            }
            // reset lets the same player take a new source, and preparation finishes in
            // MediaPreparedListener.
            mediaPlayer?.apply {
                reset()
                setDataSource(pathOrUrl)
                prepareAsync()
            }
        } catch (ex: Exception) {
            // Setup failures are only logged, and the listener gets no callback.
            ex.printStackTrace()
        }
    }

    /**
     * Stops first so the listener still receives onStop, then drops the player and the listener so
     * the next play builds a new player.
     */
    fun release() {
        try {
            stopPlaying()
            mediaPlayer?.release()
            mediaPlayer = null
            listener = null
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
