// Stand-in for libpag's PAGView (Tencent's PAG animation runtime, not served by any registry here):
// a plain View that keeps the composition, repeat count, progress and playing state the app sets, and
// draws nothing. play() runs to the end at once and stop() halts, so callers see the states they expect.
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {
    private PAGFile composition;
    private int repeatCount = 1;
    private double progress;
    private boolean playing;
    private int scaleMode;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComposition(PAGFile composition) {
        this.composition = composition;
        this.progress = 0.0;
    }

    public PAGFile getComposition() {
        return composition;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int repeatCount() {
        return repeatCount;
    }

    public void setProgress(double progress) {
        this.progress = Math.max(0.0, Math.min(1.0, progress));
    }

    public double getProgress() {
        return progress;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public int scaleMode() {
        return scaleMode;
    }

    /** Plays the composition; with no frames to draw it ends at once, at progress 1. */
    public void play() {
        if (composition == null) {
            return;
        }
        playing = repeatCount == 0;
        progress = playing ? progress : 1.0;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
