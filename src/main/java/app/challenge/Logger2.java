/*
 * Abstract sink that logs a message with its throwable and can be released.
 */
package app.challenge;

public abstract class Logger2 {
    public abstract void log(String str, Throwable th);

    public abstract void release();
}
