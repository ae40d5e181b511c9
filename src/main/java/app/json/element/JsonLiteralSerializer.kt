/*
 * Writes and reads JsonLiteral values through kotlinx.serialization. Writing keeps quoted literals
 * as strings and gives unquoted content the first typed primitive it parses as. Reading takes the
 * next JSON element whole and accepts it only if it is a JsonLiteral.
 */
package app.json.element

import app.serialization.SerializationUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object JsonLiteralSerializer : KSerializer<JsonLiteral> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: JsonLiteral) {
        // The returned encoder is not used; all writing below goes through encoder itself.
        SerializationUtils.asJsonEncoder(encoder)
        if (value.isString) {
            encoder.encodeString(value.content)
        } else {
            val inlineDescriptor = value.inlineDescriptor
            if (inlineDescriptor != null) {
                encoder.encodeInline(inlineDescriptor).encodeString(value.content)
            } else {
                // Unquoted content is written as the narrowest matching primitive
                val longValue = value.content.toLongOrNull()
                if (longValue != null) {
                    encoder.encodeLong(longValue)
                } else {
                    // Content too large for Long but within ULong, such as 18446744073709551615,
                    // is written through the ULong inline descriptor with the same bits as a Long,
                    // here -1.
                    val uLongValue = value.content.toULongOrNull()
                    if (uLongValue != null) {
                        encoder.encodeInline(ULong.serializer().descriptor).encodeLong(uLongValue.toLong())
                    } else {
                        // Tried only after both integer parses fail, so 1.5 and 1e3 become doubles
                        // while 7 stays a Long.
                        val doubleValue = value.content.toDoubleOrNull()
                        if (doubleValue != null) {
                            encoder.encodeDouble(doubleValue)
                        } else {
                            // The strict parse accepts only lowercase true and false, so True
                            // falls through and is written as a string.
                            val booleanValue = value.content.toBooleanStrictOrNull()
                            if (booleanValue != null) {
                                encoder.encodeBoolean(booleanValue)
                            } else {
                                encoder.encodeString(value.content)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun deserialize(decoder: Decoder): JsonLiteral {
        // The whole element is read, so null, arrays and objects all reach the type check and are
        // rejected with offset -1.
        val element = SerializationUtils.asJsonDecoder(decoder).decodeJsonElement()
        if (element !is JsonLiteral) {
            throw SerializationUtils.jsonDecodingException(
                -1,
                "Unexpected JSON element, expected JsonLiteral, had " + element::class,
                element.toString()
            )
        }
        return element
    }
}
