/*
 * Returns the shared ThirdSerializer.INSTANCE on each call rather than building a serializer.
 */
package app.serializer;

import org.jetbrains.annotations.NotNull;
import serialization.Serializer;

public final class ThirdSerializers {
    @NotNull
    public final Serializer serializer() {
        return ThirdSerializer.INSTANCE;
    }
}
