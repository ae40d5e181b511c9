/*
 * Finds, once on first use of the object, the public Throwable method named addSuppressed whose
 * only parameter is Throwable. It exposes that method as a nullable field so callers can invoke it
 * reflectively. The field stays null when the running Throwable has no such method.
 */
package util.suppress

import java.lang.reflect.Method

internal object SuppressedMethodLookup {
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val throwableClass = Throwable::class.java
        val methods = throwableClass.methods
        var addSuppressed: Method? = null
        for (method in methods) {
            if (method.name == "addSuppressed") {
                val params = method.parameterTypes
                val firstParam = if (params.size == 1) params[0] else null
                // A null firstParam, from a method without exactly one parameter, never matches,
                // so only the single-Throwable overload is kept.
                if (firstParam == throwableClass) {
                    addSuppressed = method
                    break
                }
            }
        }
        this.addSuppressedMethod = addSuppressed
        // The getSuppressed lookup result is not stored.
        for (method in methods) {
            if (method.name == "getSuppressed") {
                break
            }
        }
    }

}
