/*
 * Runs one update of the drawer held in a. While the flag in c is true, it places the drawer
 * through a.a from an anchor, an optional offset and a float, then reports size changes. Otherwise
 * it calls b() on the drawer.
 */
package androidx.compose.foundation

import androidx.compose.runtime.n1_2
import androidx.compose.runtime.r3_2
import geometry.Offset
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import units.Density
import units.DpSize
import units.IntSizes
import util.JsonUtils

class o1_2(
    drawer: h2_2,
    @JvmField val b: Density,
    @JvmField val c: r3_2,
    @JvmField val d: r3_2,
    @JvmField val e: r3_2,
    @JvmField val f: n1_2,
    @JvmField val i: r3_2,
    @JvmField val k: Ref.LongRef,
    @JvmField val n: r3_2
) : Lambda<Unit>(0), Function0<Unit> {

    @JvmField
    val a: f2_2 = drawer

    override fun invoke() {
        val booleanValue = c.value as Boolean
        if (booleanValue) {
            val anchor = (d.value as Offset).packed
            val offset = (e.value as Function1<Density, Offset>).invoke(b).packed
            a.a(
                anchor,
                if (JsonUtils.isSpecified(offset)) {
                    Offset.add((f.value as Offset).packed, offset)
                } else {
                    Offset.UNSPECIFIED
                },
                (i.value as Number).toFloat()
            )
            val size = (a as h2_2).c()
            val lastSize = k
            // k outlives each call, so n's callback fires only when c() returns a size different
            // from the last one stored, converted to dp through b.
            if (!IntSizes.equal(size, lastSize.element)) {
                lastSize.element = size
                val onSizeChanged = n.value as Function1<DpSize, Unit>?
                if (onSizeChanged != null) {
                    val dpSize = b.toDpSize(JsonUtils.toSize(size))
                    onSizeChanged(DpSize(dpSize))
                }
            }
        } else {
            (a as h2_2).b()
        }
    }
}
