/*
 * Builder whose put stores one provider per class key and rejects a null provider with the message
 * provider.
 */
package app.di;

import java.util.LinkedHashMap;
import java.util.Objects;

import builders.MapBuilder;

public final class ProviderMapBuilder extends MapBuilder {
    public final void put(Class cls, Provider2 provider) {
        ((LinkedHashMap) this.map).put(cls, (Provider2) Objects.requireNonNull(provider, "provider"));
    }
}
