package app.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Draws [drawable] in place of the spanned characters (an inline icon such as the token icon in a
 * tip text), centred on the line's text rather than sitting on its baseline. The drawable's bounds
 * must be set before it is drawn.
 */
class DrawableSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val icon = drawable
        val metrics = paint.fontMetricsInt
        // Middle of the text on this line, measured from the baseline y.
        val textCentre = y + (metrics.descent + metrics.ascent) / 2
        canvas.save()
        canvas.translate(x, (textCentre - icon.bounds.height() / 2).toFloat())
        icon.draw(canvas)
        canvas.restore()
    }
}
