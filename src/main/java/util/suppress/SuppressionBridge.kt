/*
 * Attaches exception as suppressed to cause through the reflectively found method, and does
 * nothing when the lookup found none.
 */
package util.suppress

open class SuppressionBridge {

    open fun addSuppressed(
        cause: Throwable,
        exception: Throwable
    ) {
        val method = SuppressedMethodLookup.addSuppressedMethod
        method?.invoke(cause, exception)
    }
}
