/*
 * Holder whose serializer method returns the static VoiceCallTimer serializer on each call.
 */
package app.json.element;

import org.jetbrains.annotations.NotNull;

import serial.Serializer;

public final class SerializerHolderA {
    @NotNull
    public final Serializer serializer() {
        return VoiceCallTimer.SERIALIZER;
    }
}
