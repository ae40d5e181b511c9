package futures;

/**
 * A wrapper around the Throwable that was the cause of a future's failing.
 */
public final class FutureFailure {
    /**
     * Throwable that was the cause of the future failing.
     */
    public final Throwable cause;

    static {
        // This instance is created once at class load and discarded. LightThrowable skips stack
        // capture while building it.
        new FutureFailure(new LightThrowable("Failure occurred while trying to finish a future.", 0));
    }

    public FutureFailure(Throwable cause) {
        // getClass throws NullPointerException on a null cause, so a null cause is rejected here.
        cause.getClass();
        this.cause = cause;
    }
}
