package events;

public interface EventSink {
    /**
     * Each entry is an int code paired with a message. flush is a separate call.
     */
    void onAudioReady(int duration, String path);

    void flush();
}
