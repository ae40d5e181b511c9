/*
 * Plays local audio files one at a time through a MediaPlayer that is created once and reused. It
 * posts start and end events over EventBus, keyed by the item's uuid. play resets the player and
 * prepares it asynchronously. MediaPreparedListener then starts playback in mode 0, and
 * MediaCompletionListener posts the end event with currentUuid.
 */
package app.media

import org.greenrobot.eventbus.EventBus
import android.media.MediaPlayer
import app.util.ToastUtils as MessageUtils
import app.util.FileUtils
import xyz.valsazo.gptx.AppGlobals
import xyz.valsazo.gptx.model.event.AudioPlayEndEvent
import xyz.valsazo.gptx.model.event.AudioPlayStartEvent

class AudioPlayer {
    /**
     * Created on the first play and reused by later calls.
     */
    var mediaPlayer: MediaPlayer? = null

    /**
     * Used by stop and by the completion listener to tag the end event with the item that was
     * playing.
     */
    var currentUuid: String? = null

    fun stop() {
        try {
            // A null player counts as not playing, and no end event is posted unless something was
            // playing.
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.stop()
                EventBus.getDefault().post(AudioPlayEndEvent(currentUuid))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun play(filePath: String, uuid: String) {
        try {
            // A missing file shows a toast and posts neither a start event nor an end event.
            if (!FileUtils.exists(filePath)) {
                MessageUtils.showWarningToast(AppGlobals.context, "audio file does not exist")
                return
            }
            currentUuid = uuid
            // The start event goes out before preparation, and the catch block below balances it
            // with an end event if setup throws.
            EventBus.getDefault().post(AudioPlayStartEvent(uuid))
            if (mediaPlayer == null) {
                mediaPlayer =
                    MediaPlayer().apply {
                        setOnPreparedListener(MediaPreparedListener(this@AudioPlayer, 0))
                        setOnCompletionListener(MediaCompletionListener(this@AudioPlayer, 0))
                    }
            }
            mediaPlayer?.apply {
                // reset() returns the reused player to its idle state, which setDataSource
                // requires.
                reset()
                setDataSource(filePath)
                // Playback begins in MediaPreparedListener, not here.
                prepareAsync()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Ends the item this call announced, not the value of currentUuid.
            EventBus.getDefault().post(AudioPlayEndEvent(uuid))
        }
    }

    companion object {
        /** The one player the chat room's voice rows share (start/end events are keyed by uuid). */
        @JvmField
        val INSTANCE = AudioPlayer()
    }
}
