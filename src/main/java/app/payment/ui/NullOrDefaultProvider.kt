/*
 * Zero-argument function returning null for kind 0 and DefaultValue.b otherwise.
 */
package app.payment.ui

import kotlin.jvm.internal.Lambda

/**
 * Provider that returns null for kind 0 and [DefaultValue.b] otherwise.
 */
class NullOrDefaultProvider(val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Shared instances for kind 0 and kind 1.
     */
    companion object {
        @JvmField
        val nullProvider = NullOrDefaultProvider(0)
        @JvmField
        val defaultProvider = NullOrDefaultProvider(1)
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> null
            else -> DefaultValue.b
        }
    }
}
