/*
 * Exposes a single int constant, ZERO, set to 0 when the class loads.
 */
package app.payment;

import java.util.concurrent.TimeUnit;

public abstract class Timeouts {
    public static final int ZERO;

    static {
        ZERO = 0;
        TimeUnit unit = TimeUnit.SECONDS;
        TimeUnit.MINUTES.toMillis(1L);
    }
}
