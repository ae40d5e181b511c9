/*
 * Re-exposes the shared EmptyValue.INSTANCE as the static field value and holds no other state.
 */
package app.core;

public abstract class Defaults {
    public static final EmptyValue value = EmptyValue.INSTANCE;
}
