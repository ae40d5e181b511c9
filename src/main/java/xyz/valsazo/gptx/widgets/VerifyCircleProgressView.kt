package xyz.valsazo.gptx.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.util.DisplayUtils
import xyz.valsazo.gptx.R

/**
 * The ring in the account tab's verification header: a dim track and, from the top, a bright arc
 * for the verified ways out of all of them (progress of maxProgress).
 */
class VerifyCircleProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private var maxProgress = 0
    private var progress = 0
    private val strokeWidth = DisplayUtils.dpToPx(4).toFloat()
    private val bounds = RectF()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@VerifyCircleProgressView.strokeWidth
        color = ContextCompat.getColor(context, R.color.color_3D3D3D)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@VerifyCircleProgressView.strokeWidth
        color = ContextCompat.getColor(context, R.color.color_39F881)
    }

    /** The number of ways in all; 0 draws no arc. */
    fun setMaxProgress(max: Int) {
        maxProgress = maxOf(0, max)
        invalidate()
    }

    /** The number of verified ways, at most maxProgress. */
    fun setProgress(value: Int) {
        progress = maxOf(0, value)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2 + strokeWidth / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2 + strokeWidth / 2
        bounds.set(left, top, left + size - strokeWidth, top + size - strokeWidth)
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint)
        if (maxProgress > 0 && progress > 0) {
            val fraction = minOf(progress, maxProgress).toFloat() / maxProgress
            canvas.drawArc(bounds, -90f, 360f * fraction, false, progressPaint)
        }
    }
}
