/*
 * Timer job for VoiceCallActivity that does its UI work by posting VoiceCallRunnable kinds through
 * runOnUiThread, since a TimerTask runs on the timer's own thread. Mode 0 checks the call state,
 * and any other mode samples the recorder's input level.
 */
package app.voice;

import android.media.MediaRecorder;

import java.util.TimerTask;

import xyz.valsazo.gptx.mvp.chat.voicecall.VoiceCallActivity;

public final class VoiceCallTimerTask extends TimerTask
{
    public static final int DEFAULT_MODE = 0;
    public final VoiceCallActivity activity;
    public final int mode;
    
    
    public VoiceCallTimerTask(VoiceCallActivity activity, int n) {
        super();
        this.mode = n;
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        switch (this.mode)
        {
            case 0:
                // Acts only in state 4; isStarted then picks runnable kind 4 over kind 5.
                if (this.activity.state == 4) {
                    if (this.activity.isStarted) {
                        this.activity.runOnUiThread(
                            new VoiceCallRunnable(
                                this.activity, 4));
                    } else {
                        this.activity.runOnUiThread(new VoiceCallRunnable(this.activity, 5));
                    }
                }
                return;

            default:
                try {
                    MediaRecorder recorder = this.activity.recorder;
                    if (recorder != null) {
                        // scaled amplitude of the microphone input
                        int level = recorder.getMaxAmplitude() / 35;
                        // Integer division by 35 means levels of 58 or less post kind 7 and higher
                        // levels post kind 6. An amplitude of 2030 gives 58 and kind 7, while 2100
                        // gives 60 and kind 6.
                        if (200 > level && level <= 58) {
                            this.activity.runOnUiThread(new VoiceCallRunnable(this.activity, 7));
                        } else {
                            this.activity.runOnUiThread(new VoiceCallRunnable(this.activity, 6));
                        }
                    }
                }
                catch (Exception obj) {
                    // Errors from reading the recorder are printed and that tick is skipped, so
                    // the timer thread keeps running.
                    obj.printStackTrace();
                    obj.toString();
                }
                return;
        }
    }
}
