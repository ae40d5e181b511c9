/*
 * Writes and reads the JSON null literal, mapping it to the single JsonNull.INSTANCE.
 */
package app.json.element

import app.serialization.SerializationUtils
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.internal.JsonDecodingException

@OptIn(InternalSerializationApi::class)
object JsonNullSerializer : KSerializer<JsonNull> {
    /**
     * An ENUM-kind descriptor; the serializer writes and accepts only null.
     */
    override val descriptor: SerialDescriptor =
        buildSerialDescriptor("kotlinx.serialization.json.JsonNull", SerialKind.ENUM)

    override fun serialize(encoder: Encoder, value: JsonNull) {
        SerializationUtils.asJsonEncoder(encoder)
        encoder.encodeNull()
    }

    override fun deserialize(decoder: Decoder): JsonNull {
        SerializationUtils.asJsonDecoder(decoder)
        // decodeNotNullMark is true when the next value is not null, so any other token fails
        // here; otherwise the null is consumed and the shared instance is returned.
        if (decoder.decodeNotNullMark()) {
            throw JsonDecodingException("Expected 'null' literal")
        } else {
            decoder.decodeNull()
            return JsonNull.INSTANCE
        }
    }
}
