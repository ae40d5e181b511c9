package app.audio;

public abstract class PlayerHolder {
    /**
     * One shared VoiceClonePlayer, created when this class is first initialized.
     */
    public static final VoiceClonePlayer INSTANCE = new VoiceClonePlayer();

    /** The voice call's name for the shared clone player. */
    public static final VoiceClonePlayer instance = INSTANCE;
}
