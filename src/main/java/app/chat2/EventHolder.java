package app.chat2;

public abstract class EventHolder {
    /**
     * One ChatStream is created when the class initializes and is shared by every user of
     * INSTANCE.
     */
    public static final ChatStream INSTANCE = new ChatStream();

    /** The voice call's name for the shared stream. */
    public static final ChatStream instance = INSTANCE;

    /** Cancels the shared stream's answer in progress. */
    public static void cancel() {
        INSTANCE.cancel();
    }

    /** A chat screen is closing: its answer in progress is cancelled. */
    public static void release() {
        INSTANCE.cancel();
    }
}
