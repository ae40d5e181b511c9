/*
 * Companion accessor whose serializer method returns the static ChatView serializer.
 */
package app.json.element;

import org.jetbrains.annotations.NotNull;

import serial.Serializer;

public final class CompanionSerializer {
    @NotNull
    public final Serializer serializer() {
        return ChatView.SERIALIZER;
    }
}
