/*
 * Plays queued voice-clone clips one at a time through a single lazily created MediaPlayer.
 * playNext takes the head of the queue, checks that its file exists, showing a toast otherwise,
 * and prepares it asynchronously. The prepared and completion listeners are attached once, when
 * the player is created. Accessor pairs expose the queue, listener, player and prepared flag under
 * the names other callers use. The listener and the prepared flag each have two names for the same
 * field.
 */
package app.audio;

import android.media.MediaPlayer;

import app.media.MediaCompletionListener;
import app.media.MediaPreparedListener;

import app.util.FileUtils;
import java.util.LinkedList;

import app.util.ToastUtils;

import xyz.valsazo.gptx.AppGlobals;
import app.voice.VoiceCallHolder;

import xyz.valsazo.gptx.model.VoiceCloneAudioBean;

public final class VoiceClonePlayer {
    public VoiceCallHolder listener;
    /**
     * Holds VoiceCloneAudioBean items in play order; playNext casts the head and removes it.
     */
    public final LinkedList queue = new LinkedList();
    public MediaPlayer mediaPlayer;
    /**
     * Backing field for getLastBatch and setLastBatch; playNext does not read it.
     */
    public boolean prepared;

    public final void playNext() {
        try {
            LinkedList linkedList = this.queue;
            // An empty queue returns without touching the player.
            if (linkedList.isEmpty()) {
                return;
            }

            VoiceCloneAudioBean audio = (VoiceCloneAudioBean) linkedList.removeFirst();
            String path = audio.audioPath;

            // The item is already removed, so a missing file is dropped after the toast and
            // nothing starts playing in this call.
            if (!FileUtils.exists(path)) {
                ToastUtils.showToast(AppGlobals.context, "audio file does not exist");
            } else {
                // Listeners are attached only when the player is first created, both built with
                // this instance and mode 2.
                if (this.mediaPlayer == null) {
                    MediaPlayer mMediaPlayer = new MediaPlayer();
                    this.mediaPlayer = mMediaPlayer;
                    mMediaPlayer.setOnPreparedListener(new MediaPreparedListener(this, 2));
                    MediaPlayer mediaPlayer = this.mediaPlayer;

                    if (mediaPlayer != null) {
                        mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this, 2));
                    }
                }
                MediaPlayer mediaPlayer = this.mediaPlayer;
                if (mediaPlayer != null) {
                    // reset returns a reused player to idle so setDataSource is accepted.
                    mediaPlayer.reset();
                }
                MediaPlayer mediaPlayer2 = this.mediaPlayer;
                if (mediaPlayer2 != null) {
                    mediaPlayer2.setDataSource(path);
                }
                MediaPlayer mediaPlayer3 = this.mediaPlayer;
                if (mediaPlayer3 != null) {
                    mediaPlayer3.prepareAsync();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The names VoicePlayer.stopAll uses for the queue, the listener and the player. */
    public LinkedList getPendingQueue() {
        return queue;
    }

    /**
     * getCompletionListener and getPlaybackListener read and write the same listener field.
     */
    public VoiceCallHolder getCompletionListener() {
        return listener;
    }

    public void setCompletionListener(VoiceCallHolder completionListener) {
        this.listener = completionListener;
    }

    public MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    public void setPlayer(MediaPlayer player) {
        this.mediaPlayer = player;
    }

    /** The voice answer's names: the last batch of an answer is queued (prepared), and its listener. */
    public boolean getLastBatch() {
        return prepared;
    }

    public void setLastBatch(boolean lastBatch) {
        this.prepared = lastBatch;
    }

    public VoiceCallHolder getPlaybackListener() {
        return listener;
    }

    public void setPlaybackListener(VoiceCallHolder playbackListener) {
        this.listener = playbackListener;
    }
}
