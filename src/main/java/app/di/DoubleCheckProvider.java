/*
 * Caches the first value from a wrapped provider using double-checked locking on volatile fields,
 * so the factory runs once and its reference is then dropped.
 */
package app.di;

import java.util.Objects;

import lazyinit.Lazy;

public final class DoubleCheckProvider implements Provider2, Lazy {
    /**
     * A sentinel distinct from any factory result, so a factory that returns null is cached too.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider2 factory;
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheckProvider(Provider2 provider) {
        this.factory = provider;
    }

    public static Lazy asLazy(Provider2 provider) {
        // No wrapper is made when the provider already implements Lazy, and only a new wrapper
        // requires a non-null provider.
        return provider instanceof Lazy ? (Lazy) provider : new DoubleCheckProvider((Provider2) Objects.requireNonNull(provider));
    }

    public static Provider2 asScopedProvider(Provider2 provider) {
        return provider instanceof DoubleCheckProvider ? provider : new DoubleCheckProvider(provider);
    }

    @Override
    public final Object get() {
        Object obj = this.instance;
        Object obj2 = UNINITIALIZED;
        if (obj != obj2) {
            return obj;
        }
        synchronized (this) {
            Object obj3 = this.instance;
            if (obj3 == obj2) {
                obj3 = this.factory.get();
                Object obj4 = this.instance;
                // Detects a re-entrant get during factory.get: if a nested call already stored a
                // different object, this fails instead of overwriting it.
                if (obj4 != obj2 && obj4 != obj3) {
                    throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj4 + " & " + obj3 + ". This is likely due to a circular dependency.");
                }
                this.instance = obj3;
                this.factory = null;
            }
            return obj3;
        }
    }
}
