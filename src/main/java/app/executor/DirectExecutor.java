package app.executor;

import java.util.concurrent.Executor;

/**
 * An executor which runs its tasks on the current thread.
 */
public final class DirectExecutor implements Executor {

    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public final void execute(Runnable command) {
        // Runs synchronously, so any exception from the task reaches the caller of execute.
        command.run();
    }
}
