/*
 * Singleton element for JSON null: its content is the literal null, and its serializer is created
 * lazily from a factory on first request.
 */
package app.json.element;

import kotlin.LazyThreadSafetyMode;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

import serial.SerializeWith;
import serial.Serializer;

@SerializeWith(with = JsonNullSerializer.class)
public final class JsonNull extends JsonElement {
    /**
     * PUBLICATION mode lets concurrent first calls each run the factory, while only one result is
     * kept.
     */
    public static final Lazy lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, JsonNullFactory.instance);

    @NotNull
    public static final JsonNull INSTANCE = new JsonNull();

    @Override
    public final String content() {
        return "null";
    }

    @NotNull
    public final Serializer serializer() {
        return (Serializer) lazySerializer.getValue();
    }
}
