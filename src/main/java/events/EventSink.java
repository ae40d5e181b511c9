package events;

public interface EventSink {
    /**
     * Each entry is an int code paired with a message. flush is a separate call.
     */
    void log(int code, String message);

    void flush();
}
