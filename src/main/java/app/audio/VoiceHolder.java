package app.audio;

public abstract class VoiceHolder {
    /**
     * One shared VoicePlayer, created when this class is first initialized.
     */
    public static final VoicePlayer INSTANCE = new VoicePlayer();

    /** The voice call's name for the shared player. */
    public static final VoicePlayer player = INSTANCE;

    /** Stops the shared player: speech, queue and pending requests. */
    public static void stop() {
        INSTANCE.stopAll();
    }
}
