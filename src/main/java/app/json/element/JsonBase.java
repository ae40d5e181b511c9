/*
 * Abstract root whose serialization is delegated to ChatView, with the serializer reachable
 * through the static Companion.
 */
package app.json.element;

import org.jetbrains.annotations.NotNull;

import serial.SerializeWith;

@SerializeWith(with = ChatView.class)
public abstract class JsonBase {
    @NotNull
    public static final CompanionSerializer Companion = new CompanionSerializer();
}
