package app.audio;

public abstract class PlayerHolder {
    /**
     * One shared VoiceClonePlayer, created when this class is first initialized.
     */
    public static final VoiceClonePlayer INSTANCE = new VoiceClonePlayer();
}
