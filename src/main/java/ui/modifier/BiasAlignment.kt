package ui.modifier

import androidx.compose.ui.unit.LayoutDirection
import app.math.MathUtils
import com.fasterxml.jackson.annotation.i0_2

/**
 * An alignment that positions the child according to the specified [horizontalBias] and
 * [verticalBias] values.
 *
 * @param horizontalBias the horizontal bias, with -1 representing
 * the left edge of the parent, 0 is the horizontal center of the parent, and 1 is the right edge
 * of the parent.
 * @param verticalBias the vertical bias, with -1 representing
 * the top edge of the parent, 0 is the vertical center of the parent, and 1 is the bottom edge
 * of the parent.
 */
class BiasAlignment(
    val horizontalBias: Float,
    val verticalBias: Float
) : Alignment {
    /**
     * Returns the child's top-left offset inside the space.
     */
    fun align(
        size: Long,
        space: Long,
        layoutDirection: LayoutDirection
    ): Long {
        // Sizes pack the width in the high 32 bits and the height in the low 32 bits
        val centerX = ((space shr 32).toInt() - (size shr 32).toInt()).toFloat() / 2f
        // The low 32 bits are masked before toInt so the height is read without the width's bits.
        val centerY = ((space and 0xffffffffL).toInt() - (size and 0xffffffffL).toInt()).toFloat() / 2f

        // Right-to-left layouts mirror the horizontal bias; vertical bias is never mirrored.
        val resolvedHorizontalBias = if (layoutDirection == LayoutDirection.Ltr) {
            horizontalBias
        } else {
            -1 * horizontalBias
        }

        // With width space 100 and size 40, centerX is 30: bias -1 gives 0, bias 0 gives 30, bias
        // 1 gives 60.
        return i0_2.a(
            MathUtils.roundToInt(centerX * (1 + resolvedHorizontalBias)),
            MathUtils.roundToInt(centerY * (1 + verticalBias))
        )
    }

    override fun toString(): String {
        return "BiasAlignment(horizontalBias=$horizontalBias, verticalBias=$verticalBias)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiasAlignment) return false

        // compareTo treats NaN as equal to NaN and 0f as different from -0f, consistent with
        // hashCode.
        if (horizontalBias.compareTo(other.horizontalBias) != 0) return false
        return verticalBias.compareTo(other.verticalBias) == 0
    }

    override fun hashCode(): Int {
        var result = horizontalBias.hashCode()
        result = 31 * result + verticalBias.hashCode()
        return result
    }
}
