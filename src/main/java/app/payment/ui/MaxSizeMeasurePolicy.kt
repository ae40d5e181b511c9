package app.payment.ui

import androidx.compose.ui.layout.h0_2
import androidx.compose.ui.layout.i0_2
import androidx.compose.ui.layout.j0_2
import androidx.compose.ui.layout.k0_2
import androidx.compose.ui.layout.m0_2
import androidx.compose.ui.layout.w0_2

/**
 * Measures every child with the given constraints and sizes the layout
 * to the widest and the tallest of them.
 */
object MaxSizeMeasurePolicy : j0_2 {
    override fun m0_2.a(measurables: List<h0_2>, constraints: Long): k0_2 {
        val placeables = ArrayList<w0_2>(measurables.size)
        for (i in measurables.indices) {
            // Each child is measured with the full incoming constraints, not with space left by
            // its siblings.
            placeables.add(measurables[i].p(constraints))
        }
        // Width and height stay 0 with no children; children 40 and 60 wide give a width of 60.
        var width = 0
        for (i in placeables.indices) { val w = placeables[i]; width = maxOf(width, w.a_3) }
        var height = 0
        for (i in placeables.indices) { val w = placeables[i]; height = maxOf(height, w.b) }
        // Placement of the children is done by the lambda.
        return i0_2.n(this, width, height, androidx.compose.animation.x_2(3, placeables))
    }
}
