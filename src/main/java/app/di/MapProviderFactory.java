/*
 * On each get, calls every provider in the map and returns a new unmodifiable map from each key to
 * its provided value.
 */
package app.di;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import utils.RequestUtils;

public final class MapProviderFactory extends UnmodifiableProviderMap {
    public static final int RESERVED;

    static {
        RESERVED = 0;
        // The empty-map factory is created but not kept.
        InstanceFactory.of(Collections.emptyMap());
    }

    @Override
    public final Object get() {
        Map map = RequestUtils.newMapWithCapacity(this.providers.size());
        for (Map.Entry entry : this.providers.entrySet()) {
            // Providers are called in the map's entry-set order, and one that throws aborts the
            // whole get.
            map.put(entry.getKey(), ((Provider2) entry.getValue()).get());
        }
        return Collections.unmodifiableMap(map);
    }

    public MapProviderFactory(LinkedHashMap linkedHashMap) {
        super(linkedHashMap);
    }
}
