package app.audio;

public abstract class VoiceHolder {
    /**
     * One shared VoicePlayer, created when this class is first initialized.
     */
    public static final VoicePlayer INSTANCE = new VoicePlayer();
}
