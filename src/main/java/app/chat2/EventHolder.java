package app.chat2;

public abstract class EventHolder {
    /**
     * One ChatStream is created when the class initializes and is shared by every user of
     * INSTANCE.
     */
    public static final ChatStream INSTANCE = new ChatStream();
}
