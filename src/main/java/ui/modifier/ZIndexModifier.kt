/*
 * A layout modifier node that carries a mutable zIndex. Its four intrinsic measurement methods
 * delegate to xa_2, passing the node, scope, measurable and size. measure measures the child once
 * with the incoming constraints. It then passes the placeable's a_3 and b, plus an s_2 built from
 * the placeable and this node, to i0_2.n.
 */
package ui.modifier

import androidx.compose.foundation.s_2
import androidx.compose.ui.layout.h0_2
import androidx.compose.ui.layout.i0_2
import androidx.compose.ui.layout.k0_2
import androidx.compose.ui.layout.m0_2
import androidx.compose.ui.layout.q_2
import androidx.compose.ui.layout.r_2
import app.node.LayoutModifier
import com.google.common.collect.xa_2

class ZIndexModifier : ModifierNode(), LayoutModifier {
    @JvmField
    var zIndex: Float = 0f

    override fun d(scope: r_2, measurable: q_2, size: Int): Int = xa_2.a(this, scope, measurable, size)

    override fun e(scope: r_2, measurable: q_2, size: Int): Int = xa_2.d(this, scope, measurable, size)

    override fun g(scope: r_2, measurable: q_2, size: Int): Int = xa_2.b(this, scope, measurable, size)

    override fun j(scope: r_2, measurable: q_2, size: Int): Int = xa_2.c(this, scope, measurable, size)

    override fun m0_2.measure(measurable: h0_2, constraints: Long): k0_2 {
        val placeable = measurable.p(constraints)
        // Places the measured child using this node's zIndex
        return i0_2.n(this, placeable.a_3, placeable.b, s_2(13, placeable, this@ZIndexModifier))
    }

    override fun toString(): String = "ZIndexModifier(zIndex=$zIndex)"
}
