package futures;

/**
 * Helper class to manage threads waiting for the completion of a future.
 */
public final class Waiter {
    /**
     * One shared sentinel. Its thread and next stay null unless they are set later.
     */
    public static final Waiter SENTINEL = new Waiter(0);
    /**
     * Thread that's waiting for the given future to complete, or null if
     * nothing is waiting for completion.
     */
    public volatile Thread thread;

    /**
     * Next pointer in the list of threads waiting on the future.
     */
    public volatile Waiter next;

    /**
     * Creates the Sentinel waiter.
     *
     * @param ignored unused.
     */
    public Waiter(int ignored) {
    }

    /**
     * Constructor for base nodes in the list.
     *
     * Sets the thread to {@code currentThread}.
     */
    public Waiter() {
        // Goes through RawParcelData.helper, so helper must be set before any Waiter is built, or
        // this throws NullPointerException.
        RawParcelData.helper.setThread(this, Thread.currentThread());
    }
}
