package futures;

import com.google.android.gms.measurement.internal.q0_2;

import java.util.concurrent.Executor;

import listeners.ListenerRunnable;

public final class ExecutorPair {
    /**
     * A shared pair whose runnable and executor are both null.
     */
    public static final ExecutorPair EMPTY = new ExecutorPair(null, null);
    /**
     * The runnable waiting to be executed.
     */
    public final Runnable runnable;

    /**
     * The executor on which to execute the runnable.
     */
    public final Executor executor;

    /**
     * The next Pair in the list..
     */
    public ExecutorPair next;

    /**
     * next is left null here and can be set later, since it is not final.
     */
    public ExecutorPair(ListenerRunnable runnable, q0_2 executor) {
        this.runnable = runnable;
        this.executor = executor;
    }
}
