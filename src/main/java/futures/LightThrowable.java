/*
 * Throwable tagged with an integer kind whose fillInStackTrace records no trace, so constructing
 * one skips the stack walk.
 */
package futures;

public final class LightThrowable extends Throwable {
    public final int kind;

    public LightThrowable(String str, int kind) {
        super(str);
        this.kind = kind;
    }

    private synchronized void syncFailure() {
    }

    private synchronized void syncDefault() {
    }

    // Returns without capturing a stack trace.
    @Override
    public final synchronized Throwable fillInStackTrace() {
        // Both branches return this unchanged; kind only selects which empty synchronized helper
        // runs first.
        switch (kind) {
            case 0:
                syncFailure();
                return this;
            default:
                syncDefault();
                return this;
        }
    }
}
