package futures;

import app.network.RequestUtils;

/**
 * Does compare-and-set by locking the future itself. The checks are atomic only if every writer
 * takes this same lock.
 */
public final class SynchronizedAtomicHelper extends RequestUtils {

    /**
     * Performs the given compare and set.
     *
     * @param future     The future to modify.
     * @param expected   The expected value of listeners.
     * @param update     The listeners to insert.
     * @return {@code true} if successful.
     */
    @Override
    public final boolean compareAndSetListeners(RawParcelData future, ExecutorPair expected, ExecutorPair update) {
        synchronized(future) {
            // This compares by reference. An equal but different object does not match.
            if (future.listeners != expected) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetValue(RawParcelData future, Object expected, Object update) {
        synchronized(future) {
            if (future.value != expected) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetWaiters(RawParcelData future, Waiter expected, Waiter update) {
        synchronized(future) {
            if (future.waiters != expected) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }

    @Override
    public final void setNext(Waiter waiter, Waiter next) {
        // This is a plain write, but Waiter.next is volatile, so other threads still see it.
        waiter.next = next;
    }

    @Override
    public final void setThread(Waiter waiter, Thread thread) {
        // Waiter.thread is volatile, so this write is visible without taking a lock.
        waiter.thread = thread;
    }
}
