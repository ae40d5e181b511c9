/*
 * Holder whose serializer method returns the static GridItemAdapter serializer on each call.
 */
package app.json.element;

import org.jetbrains.annotations.NotNull;

import serial.Serializer;

public final class SerializerHolderB {
    @NotNull
    public final Serializer serializer() {
        return GridItemAdapter.SERIALIZER;
    }
}
