package app.ui.voice;

import android.graphics.RectF;

/**
 * One bar of AudioRecordWaveView: its rectangle (centred on the origin), the tallest it gets, and
 * how it pulses (a cycle of duration ms, started offset ms in, between startScale and scale).
 */
public class WaveBar {
    public RectF rect;
    public int maxHeight;
    public int offset;
    public int duration;
    public float startScale;
    public float scale;
    public boolean animating;
}
