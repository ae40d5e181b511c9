package events;

public interface EventSink {
    /**
     * Each entry is an int code paired with a message. flush is a separate call.
     */
    void onAudioReady(int duration, String path);

    void flush();

    /** The download observers' name: a ready clip (its duration, or 0 when only saved) at path. */
    default void onResult(int code, String path) {
        onAudioReady(code, path);
    }
}
