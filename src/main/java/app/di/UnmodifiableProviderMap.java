/*
 * Base holding a read-only view over a provider map, so later changes to the passed map still show
 * through the view.
 */
package app.di;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class UnmodifiableProviderMap implements ProviderSource {
    public final Map<Object, Provider2> providers;

    public UnmodifiableProviderMap(LinkedHashMap linkedHashMap) {
        this.providers = Collections.unmodifiableMap(linkedHashMap);
    }
}
