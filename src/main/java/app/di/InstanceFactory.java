/*
 * Provider that returns the object given at construction on every get; of rejects null, while
 * EMPTY is built directly with null.
 */
package app.di;

import java.util.Objects;

import lazyinit.Lazy;

public final class InstanceFactory implements ProviderSource, Lazy {
    public static final InstanceFactory EMPTY = new InstanceFactory(null);
    public final Object instance;

    public InstanceFactory(Object obj) {
        this.instance = obj;
    }

    public static InstanceFactory of(Object obj) {
        Objects.requireNonNull(obj, "instance cannot be null");
        return new InstanceFactory(obj);
    }

    @Override
    public final Object get() {
        return this.instance;
    }
}
