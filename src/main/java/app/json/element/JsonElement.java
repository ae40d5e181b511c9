/*
 * Abstract JSON node serialized through JsonElementSerializer; its toString returns whatever
 * string the subclass gives from content.
 */
package app.json.element;

import org.jetbrains.annotations.NotNull;

import serial.SerializeWith;

@SerializeWith(with = JsonElementSerializer.class)
public abstract class JsonElement extends JsonBase {
    @NotNull
    public static final SerializerCompanion Companion = new SerializerCompanion();

    public abstract String content();

    @Override
    public String toString() {
        return content();
    }
}
