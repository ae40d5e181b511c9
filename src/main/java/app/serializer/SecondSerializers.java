/*
 * Returns the shared RawParcelData.INSTANCE on each call rather than building a serializer.
 */
package app.serializer;

import org.jetbrains.annotations.NotNull;
import serialization.Serializer;

public final class SecondSerializers {
    @NotNull
    public final Serializer serializer() {
        return RawParcelData.INSTANCE;
    }
}
