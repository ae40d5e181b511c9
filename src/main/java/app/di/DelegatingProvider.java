/*
 * Forwards get to a delegate assigned after construction, and throws IllegalStateException while
 * delegate is still null.
 */
package app.di;

public final class DelegatingProvider implements ProviderSource {
    public Provider2 delegate;

    @Override
    public final Object get() {
        Provider2 provider = this.delegate;
        if (provider != null) {
            return provider.get();
        }
        throw new IllegalStateException();
    }
}
