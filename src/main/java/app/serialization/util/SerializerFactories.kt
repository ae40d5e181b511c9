package app.serialization.util

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.i0_2

object SerializerFactories {

    /**
     * Serializer for a map with [String] keys and values handled by [valueSerializer].
     */
    fun <T : Any> createStringMapSerializer(valueSerializer: KSerializer<T>): KSerializer<Map<String, T>> =
        i0_2(valueSerializer)

    /**
     * Only touches the [String] serializer instance; nothing is returned.
     */
    val String.Companion.registerStringKeySerializer: Unit
        get() {
            StringSerializer
        }

    /**
     * A serializer that is already nullable is returned as is, so NullableSerializer is never
     * wrapped twice.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> KSerializer<T>.makeNullable(): KSerializer<T?> =
        if (this.descriptor.isNullable) this as KSerializer<T?> else NullableSerializer(this)
}
