/*
 * Exposes one shared AsyncDispatcher whose thread pool is built when the class initialises.
 */
package app.media;

public abstract class AsyncDispatchers {

  public static final AsyncDispatcher DEFAULT = new AsyncDispatcher(0);
}
