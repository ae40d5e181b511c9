/*
 * Paints a modifier node's fill, a solid color v and an optional brush w at alpha x inside shape
 * y, then draws the node's content. Rectangle shapes are painted directly. Other shapes are turned
 * into an Outline, which is cached in L with the size z, layout direction H and shape M it was
 * built for. That outline is reused on later draws while all three match.
 */
package androidx.compose.foundation

import androidx.compose.ui.unit.LayoutDirection
import drawing.DrawScopes
import drawing.FillStyle
import geometry.CornerRadius
import geometry.Size
import graphics.Brush
import graphics.Color
import graphics.GenericOutline
import graphics.Outline
import graphics.RectangleOutline
import graphics.RoundedOutline
import graphics.Shape
import kotlin.NoWhenBranchMatchedException
import nodes.DrawNode
import nodes.NodeDrawScope
import ui.modifier.ModifierNode
import util.JsonUtils

class o_2 : ModifierNode(), DrawNode {

    override fun onMeasureResultChanged() { }

    @JvmField
    var v: Long = 0L
    @JvmField
    var x: Float = 0.0f
    @JvmField
    var w: Brush? = null
    lateinit var y: Shape

    @JvmField
    var H: LayoutDirection? = null
    @JvmField
    var M: Shape? = null
    @JvmField
    var L: Outline? = null
    @JvmField
    var z: Size? = null

    override fun draw(scope: NodeDrawScope) {
        // An identity match with the rectangle shape skips outline creation and caching; the color
        // is skipped when v is UNSPECIFIED and the brush when w is null.
        if (y as Any === Outline.rectangleShape) {
            if (!Color.same(v, Color.UNSPECIFIED)) {
                DrawScopes.drawRectDefault(scope, v, 0L, 0L, 0.0f, 126)
            }
            val brush = w
            if (brush != null) {
                DrawScopes.drawBrushRectDefault(scope, brush, 0L, 0L, x, null, 118)
            }
        } else {
            val size = scope.canvasScope.size()
            val cachedSize = z
            val sizeCompanion = Size.Companion
            // i is 1 only when a previous draw stored z and its packed size equals the current
            // one; on the first draw z is null, so the outline is always created.
            val i = if (cachedSize is Size && size == cachedSize.packed) 1 else 0
            val canvasScope = scope.canvasScope
            // Reuse the last outline while size, layout direction and shape are unchanged
            val outline = if (i != 0) {
                if (scope.layoutDirection == H && M == y) {
                    // Within this class L is set just before z, so once z matches, L holds the
                    // outline from that draw.
                    L!!
                } else {
                    y.createOutline(canvasScope.size(), scope.layoutDirection, scope)
                }
            } else {
                y.createOutline(canvasScope.size(), scope.layoutDirection, scope)
            }

            // The solid color is drawn at alpha 1.0f; only the brush pass uses x.
            if (!Color.same(v, Color.UNSPECIFIED)) {
                val color = v
                if (outline is RectangleOutline) {
                    val rect = outline.rect
                    scope.drawColorRect(
                        color,
                        JsonUtils.offsetOf(rect.left, rect.top),
                        androidx.compose.foundation.text.j1_2.f(rect.width(), rect.height()),
                        1.0f,
                        FillStyle,
                        null,
                        3
                    )
                } else if (outline is RoundedOutline) {
                    val rounded = outline
                    val path = rounded.path
                    if (path != null) {
                        scope.drawColorPath(path, color, 1.0f, FillStyle, null, 3)
                    } else {
                        // A rounded outline without a path is drawn as a round rect from the
                        // top-left corner's x radius alone; with that radius at 8, both values
                        // passed to e_2.b are 8.
                        val roundRect = rounded.roundRect
                        val radius = CornerRadius.x(roundRect.topLeftRadius)
                        val top = roundRect.top
                        scope.drawColorRoundRect(
                            color,
                            JsonUtils.offsetOf(roundRect.left, top),
                            androidx.compose.foundation.text.j1_2.f(roundRect.width(), roundRect.height()),
                            com.bumptech.glide.e_2.b(radius, radius),
                            FillStyle,
                            1.0f,
                            null,
                            3
                        )
                    }
                } else if (outline is GenericOutline) {
                    scope.drawColorPath(
                        outline.path,
                        color,
                        1.0f,
                        FillStyle,
                        null,
                        3
                    )
                } else {
                    // Any outline that is not a rectangle, rounded or generic outline throws, here
                    // and in the brush pass.
                    throw NoWhenBranchMatchedException()
                }
            }

            val brush = w
            if (brush != null) {
                val alpha = x
                if (outline is RectangleOutline) {
                    val rect = outline.rect
                    scope.drawBrushRect(
                        brush,
                        JsonUtils.offsetOf(rect.left, rect.top),
                        androidx.compose.foundation.text.j1_2.f(rect.width(), rect.height()),
                        alpha,
                        FillStyle,
                        null,
                        3
                    )
                } else if (outline is RoundedOutline) {
                    val rounded = outline
                    val path = rounded.path
                    // The brush pass tests the path in the opposite order to the color pass, but
                    // both draw a present path as a path and otherwise the round rect.
                    if (path == null) {
                        val roundRect = rounded.roundRect
                        val radius = CornerRadius.x(roundRect.topLeftRadius)
                        val top = roundRect.top
                        scope.drawBrushRoundRect(
                            brush,
                            JsonUtils.offsetOf(roundRect.left, top),
                            androidx.compose.foundation.text.j1_2.f(roundRect.width(), roundRect.height()),
                            com.bumptech.glide.e_2.b(radius, radius),
                            alpha,
                            FillStyle,
                            null,
                            3
                        )
                    } else {
                        scope.drawBrushPath(path, brush, alpha, FillStyle, null, 3)
                    }
                } else if (outline is GenericOutline) {
                    scope.drawBrushPath(
                        outline.path,
                        brush,
                        alpha,
                        FillStyle,
                        null,
                        3
                    )
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }

            // The cache is refreshed after every non-rectangle draw, whether the outline was
            // reused or rebuilt, so the next draw compares against this size, direction and shape.
            L = outline
            val newSize = canvasScope.size()
            z = Size(newSize)
            H = scope.layoutDirection
            M = y
        }
        // Content is drawn after the fill on both shape paths, so it is painted over it.
        scope.drawContent()
    }
}
