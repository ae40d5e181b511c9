/*
 * Configures a PayButton from a captured enabled flag b and click callback c when a is non-zero,
 * setting its opacity, enabled state and click listener in one call; when a is 0 the argument goes
 * to d_2.D instead.
 */
package androidx.compose.foundation

import app.receivers.FunctionClickListener
import com.google.android.gms.wallet.button.PayButton
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class o0_2(
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val b: Boolean
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (a) {
            0 -> {
                android.support.v4.media.d_2.D(p1)
                throw NullPointerException()
            }
            else -> {
                val button = p1 as PayButton
                val onClick = c as Function0<Unit>
                val enabled = b
                // Disabled buttons are drawn at half opacity, and their listener is cleared below
                // so onClick cannot fire.
                button.alpha = if (enabled) 1.0f else 0.5f
                button.isEnabled = enabled
                if (enabled) {
                    button.setOnClickListener(FunctionClickListener(onClick, 5))
                } else {
                    button.setOnClickListener(null)
                }
                return Unit
            }
        }
    }
}
