/*
 * Holds serializer lookup tables keyed by base class and resolves the serializer for a polymorphic
 * value. The value must first pass an instance check against the base class. Then an entry for its
 * exact runtime class is tried, and failing that, the base class's default provider is called.
 */
package serialization

import com.stripe.android.ui.core.elements.d_2
import kotlin.jvm.internal.f_2
import kotlin.reflect.KClass
import serializers.SerializationStrategy

internal class SerializersModuleMaps(
    val class2ContextualFactory: Map<KClass<*>, Any?>,
    val polyBase2Serializers: Map<KClass<*>, Map<KClass<*>, Any>>,
    val polyBase2DefaultSerializerProvider: Map<KClass<*>, Any>,
    val polyBase2NamedSerializers: Map<KClass<*>, Any>,
    val polyBase2DefaultDeserializerProvider: Map<KClass<*>, Any>
) {
    fun findPolymorphicSerializer(baseClass: KClass<*>, value: Any): SerializationStrategy<Any>? {
        var jClass: Class<*> = (baseClass as f_2).a
        // Function types are matched by their arity, primitives through their wrapper class
        val arity = f_2.c[jClass] as Int?
        val isInstance = if (arity != null) {
            d_2.d0(arity, value)
        } else {
            if (jClass.isPrimitive) {
                // A boxed value is never an instance of a primitive Class, so int, for example, is
                // swapped for Integer before isInstance.
                jClass = jClass.kotlin.javaObjectType
            }
            jClass.isInstance(value)
        }
        if (!isInstance) return null
        (polyBase2Serializers[baseClass]?.get(value::class) as? SerializationStrategy<Any>)?.let {
            // The lookup uses the value's exact class, so a subclass of a registered subclass
            // misses here and falls to the default provider.
            return@findPolymorphicSerializer it
        }
        // Yields null when the base class has no default provider registered.
        val defaultProvider = polyBase2DefaultSerializerProvider[baseClass] as? (Any) -> Any?
        return defaultProvider?.invoke(value) as SerializationStrategy<Any>?
    }

}
