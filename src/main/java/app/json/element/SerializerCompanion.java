/*
 * Accessor whose serializer method returns the shared JsonElementSerializer instance.
 */
package app.json.element;

import org.jetbrains.annotations.NotNull;

import serial.Serializer;

public final class SerializerCompanion {
    @NotNull
    public final Serializer serializer() {
        return JsonElementSerializer.SERIALIZER;
    }
}
