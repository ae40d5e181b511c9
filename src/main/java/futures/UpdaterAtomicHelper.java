/*
 * Implements the RequestUtils atomic operations using five AtomicReferenceFieldUpdater instances
 * supplied by the caller: compare-and-set on a future's listeners, value and waiters fields, and
 * writes to a Waiter's thread and next links. It is the lock-free counterpart of
 * SynchronizedAtomicHelper, which performs the same steps inside synchronized blocks. Each
 * compare-and-set compares by reference and reports whether it installed the update. The two
 * setters write the Waiter fields with lazySet.
 */
package futures;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.network.RequestUtils;

public final class UpdaterAtomicHelper extends RequestUtils {

    public final AtomicReferenceFieldUpdater waiterThreadUpdater;
    public final AtomicReferenceFieldUpdater waiterNextUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * Performs the given compare and set.
     * @param future     The future to modify.
     * @param expected   The expected value of listeners.
     * @param update     The listeners to insert.
     * @return {@code true} if successful.
     */
    @Override
    public final boolean compareAndSetListeners(RawParcelData future, ExecutorPair expected, ExecutorPair update) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // Retries only while the field still equals expected by reference, so a false return means
        // the field held a different value when last read.
        do {
            atomicReferenceFieldUpdater = this.listenersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(future, expected, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(future) == expected);
        return false;
    }

    /**
     * Follows the same retry rule as the listeners method, applied to the future's value field.
     */
    @Override
    public final boolean compareAndSetValue(RawParcelData future, Object expected, Object update) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = this.valueUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(future, expected, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(future) == expected);
        return false;
    }

    /**
     * Follows the same retry rule again, applied to the head of the future's waiters list.
     */
    @Override
    public final boolean compareAndSetWaiters(RawParcelData future, Waiter expected, Waiter update) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = this.waitersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(future, expected, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(future) == expected);
        return false;
    }

    @Override
    public final void setNext(Waiter waiter, Waiter next) {
        // lazySet is an ordered write that other threads may see later than a volatile write; it
        // does no comparison and cannot fail.
        this.waiterNextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void setThread(Waiter waiter, Thread thread) {
        this.waiterThreadUpdater.lazySet(waiter, thread);
    }

    /**
     * Each updater must be bound to the matching field of RawParcelData or Waiter, or the
     * operations above compare and write the wrong field.
     */
    public UpdaterAtomicHelper(AtomicReferenceFieldUpdater waiterThreadUpdater, AtomicReferenceFieldUpdater waiterNextUpdater,
                               AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater,
                               AtomicReferenceFieldUpdater valueUpdater) {
        this.waiterThreadUpdater = waiterThreadUpdater;
        this.waiterNextUpdater = waiterNextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }
}
