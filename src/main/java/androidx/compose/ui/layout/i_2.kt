/*
 * Two-argument function object whose behavior is picked by a. Mode 0 checks a flag value against a
 * composer. Any other mode runs the measure lambda stored in a z_2 scope. The companion holds one
 * shared instance for each of modes 0, 1 and 2.
 */
package androidx.compose.ui.layout

import androidx.compose.runtime.c0
import androidx.compose.runtime.d0
import androidx.compose.runtime.l_2
import kotlin.jvm.internal.Lambda
import unit.PackedConstraints

class i_2(
    @JvmField val a: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (a) {
        0 -> {
            val composer = p1 as l_2
            // Example: flags 2 or 6 give (flags and 11) == 2, and only then, if G() is also true,
            // is Z() called; otherwise d0.a is read.
            if (((p2 as Number).toInt() and 11) == 2 && (composer as c0).G()) {
                composer.Z()
            } else {
                d0.a
            }
            Unit
        }
        1 -> a(p1 as z_2, (p2 as PackedConstraints).value)
        else -> a(p1 as z_2, (p2 as PackedConstraints).value)
    }

    fun a(scope: z_2, constraints: Long): k0_2 {
        // The raw constraints are rewrapped before the call, and the result is cast to k0_2, so a
        // lambda returning another type throws ClassCastException.
        return scope.b.invoke(scope, PackedConstraints(constraints)) as k0_2
    }

    companion object {
        @JvmField val b = i_2(0)
        @JvmField val c = i_2(1)
        @JvmField val d = i_2(2)
    }
}
