/*
 * Returns the shared FirstSerializer.INSTANCE on each call rather than building a serializer.
 */
package app.serializer;

import org.jetbrains.annotations.NotNull;
import serialization.Serializer;

public final class FirstSerializers {
    @NotNull
    public final Serializer serializer() {
        return FirstSerializer.INSTANCE;
    }
}
