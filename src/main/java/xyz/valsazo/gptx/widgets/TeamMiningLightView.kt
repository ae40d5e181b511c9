package xyz.valsazo.gptx.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import xyz.valsazo.gptx.R

/**
 * The round status light beside the team mining state: red while mining has stopped, green while
 * it runs. TeamFragment calls setActive(true) for the stopped state, so "active" means the light
 * that asks the user to act.
 */
class TeamMiningLightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var active = false

    init {
        paint.color = ContextCompat.getColor(context, R.color.color_39F881)
    }

    fun setActive(active: Boolean) {
        this.active = active
        paint.color = ContextCompat.getColor(context, if (active) R.color.color_FF4665 else R.color.color_39F881)
        invalidate()
    }

    fun isActive(): Boolean = active

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = minOf(width, height) / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
