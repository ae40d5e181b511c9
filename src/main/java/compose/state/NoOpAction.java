/*
 * Action whose run does nothing, shared through one static instance.
 */
package compose.state;

public final class NoOpAction implements Action {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final void run() {
    }
}
