package xyz.valsazo.gptx.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import androidx.core.content.ContextCompat
import app.util.DisplayUtils
import xyz.valsazo.gptx.R

/**
 * A ring showing a character's progress to its next level: a dim track and, from the top, a bright
 * arc for [progress] percent. Starting [progressAnimation] on the view sweeps the arc up from 0 to
 * the current progress.
 */
class LevelCircleProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    /** Percent, 0 to 100. */
    var progress: Int = 0
        set(value) {
            field = value.coerceIn(0, 100)
            drawnFraction = field / 100f
            invalidate()
        }

    /** Sweeps the drawn arc from 0 up to [progress]; set its duration, then startAnimation it. */
    val progressAnimation: Animation = object : Animation() {
        init {
            interpolator = DecelerateInterpolator()
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            drawnFraction = interpolatedTime * progress / 100f
            invalidate()
        }
    }

    private var drawnFraction = 0f
    private val strokeWidth = DisplayUtils.dpToPx(8).toFloat()
    private val bounds = RectF()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@LevelCircleProgressView.strokeWidth
        color = ContextCompat.getColor(context, R.color.color_3D3D3D)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@LevelCircleProgressView.strokeWidth
        color = ContextCompat.getColor(context, R.color.color_39F881)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2 + strokeWidth / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2 + strokeWidth / 2
        bounds.set(left, top, left + size - strokeWidth, top + size - strokeWidth)
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint)
        if (drawnFraction > 0f) {
            canvas.drawArc(bounds, -90f, 360f * drawnFraction, false, progressPaint)
        }
    }
}
