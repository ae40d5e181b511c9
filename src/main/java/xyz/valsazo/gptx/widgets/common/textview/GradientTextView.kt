package xyz.valsazo.gptx.widgets.common.textview

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose text is painted with a left-to-right gradient of the colours given to
 * setColors; without colours it draws in its text colour.
 */
class GradientTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var colors: IntArray? = null

    fun setColors(colors: IntArray) {
        this.colors = colors
        updateShader(width)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader(w)
    }

    private fun updateShader(width: Int) {
        val gradient = colors
        paint.shader = if (gradient == null || gradient.size < 2 || width <= 0) {
            null
        } else {
            LinearGradient(0f, 0f, width.toFloat(), 0f, gradient, null, Shader.TileMode.CLAMP)
        }
    }
}
