package fs

import app.util.DisplayUtils

/**
 * Builds a [SpacingItemDecoration] from dp values. Lists and grids set the gaps between items
 * (along the scroll axis) and between spans, then the space before the first row, after the last
 * row and at the two cross-axis sides.
 */
class SpacingDecorationBuilder {

    private val decoration = SpacingItemDecoration()

    /** [mainDp] between rows (or items of a plain list), [crossDp] between the spans of a row. */
    fun gaps(mainDp: Int, crossDp: Int): SpacingDecorationBuilder {
        decoration.middleSpacing = DisplayUtils.dpToPx(mainDp)
        decoration.spacing = DisplayUtils.dpToPx(crossDp)
        return this
    }

    /** [firstDp] before the first row, [lastDp] after the last one, [sideDp] at both sides. */
    fun edges(firstDp: Int, lastDp: Int, sideDp: Int): SpacingDecorationBuilder {
        decoration.firstSpacing = DisplayUtils.dpToPx(firstDp)
        decoration.lastSpacing = DisplayUtils.dpToPx(lastDp)
        decoration.edgeSpacing = DisplayUtils.dpToPx(sideDp)
        return this
    }

    /** The same [endsDp] before the first row and after the last one, [sideDp] at both sides. */
    fun edges(endsDp: Int, sideDp: Int): SpacingDecorationBuilder = edges(endsDp, endsDp, sideDp)

    fun build(): SpacingItemDecoration = decoration
}
