package app.media;

import android.media.SoundPool;

/**
 * Holds a SoundPool and an int sound id, both mutable and unset by default.
 */
public final class SoundHolder {
	
    public SoundPool soundPool;
    public int soundId;

    /**
     * The click sound of the voice call, the one SpanUtils keeps. Made here and handed to SpanUtils,
     * so neither class's initialisation waits on the other's.
     */
    public static final SoundHolder player = new SoundHolder();
}
