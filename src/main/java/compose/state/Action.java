/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package compose.state;

public interface Action {
    void run();
}
