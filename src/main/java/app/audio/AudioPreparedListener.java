/*
 * Once the shared player is prepared, sends the clip length in whole seconds and the file path to
 * the sink, if one is set.
 */
package app.audio;

import android.media.MediaPlayer;

import events.EventSink;

public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VoicePlayer voicePlayer;
    public final EventSink callback;
    public final String path;

    public AudioPreparedListener(VoicePlayer voicePlayer, EventSink eventSink, String str) {
        this.voicePlayer = voicePlayer;
        this.callback = eventSink;
        this.path = str;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Duration in seconds
        int duration = this.voicePlayer.mediaPlayer.getDuration() / 1000;
        // The duration is read from voicePlayer's player, not the argument, and integer division
        // truncates: 2500 ms reports 2.
        EventSink eventSink = this.callback;
        if (eventSink != null) {
            eventSink.onResult(duration, this.path);
        }
    }
}
