package app.lazy;

/**
 * A single cancel operation, implemented by PrefetchHandle.
 */
public interface Cancellable {
    void cancel();
}
