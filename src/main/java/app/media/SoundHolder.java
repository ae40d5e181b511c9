package app.media;

import android.media.SoundPool;

/**
 * Holds a SoundPool and an int sound id, both mutable and unset by default.
 */
public final class SoundHolder {
	
    public SoundPool soundPool;
    public int soundId;

    /** The click sound of the voice call, the one SpanUtils hands out as its dialogState. */
    public static final SoundHolder player = new SoundHolder();
}
