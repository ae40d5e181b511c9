/*
 * Horizontal alignment driven by a single bias; align halves the free space and mirrors the bias
 * for right-to-left layouts before passing both to d_2.j.
 */
package ui.modifier

import android.support.v4.media.d_2
import androidx.compose.ui.unit.LayoutDirection

/** Positions the child horizontally within the parent, based on the specified bias. */
class HorizontalBias(val bias: Float) : HorizontalAlignment {
    fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int {
        // Half the free space; for example, space 100 and size 40 give 30.0.
        val centered = (space - size) / 2f
        val direction = if (layoutDirection == LayoutDirection.Ltr) bias else -bias
        return d_2.j(1, direction, centered)
    }

    override fun toString(): String {
        return "Horizontal(bias=$bias)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalBias) return false

        // compareTo treats NaN as equal to NaN and 0f as different from -0f, which keeps equals
        // consistent with hashCode.
        return bias.compareTo(other.bias) == 0
    }

    override fun hashCode(): Int {
        return bias.hashCode()
    }
}
