/*
 * Draws a row of filled, square-cornered bars, one for each entry in amplitudes, anchored to the
 * bottom edge of the view and centered horizontally. Each bar is a 10dp base plus its amplitude
 * taken as a percent of the view height and multiplied by scale. Four zero entries are added at
 * construction, so four base-height bars show until amplitudes changes. animDuration reports
 * duration, which init sets to 120.
 */
package xyz.valsazo.gptx.mvp.chat.widgets.voice

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.util.DisplayUtils
import app.util.ResUtils
import xyz.valsazo.gptx.R
import java.util.LinkedList
import java.util.Random

// 用户语音声波视图
class UserVoiceWaveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = DEFAULT_INT
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_INT = 0
    }

    private val paint: Paint
    val amplitudes = LinkedList<Int>()
    private val barWidth = DisplayUtils.dpToPx(10f) // 单个声波的宽度
    private val barGap = DisplayUtils.dpToPx(4f) // 声波间距
    var duration: Long // 动画播放时长
    val random = Random()
    val animator = ValueAnimator.ofFloat(0f, 1f)
    var scale = 1f // 振幅的缩放因子

    init {
        duration = 120
        val color = ResUtils.getColor(this, R.color.white)
        paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            setColor(color)
        }
        // The list size alone sets how many bars are drawn and where the group starts.
        amplitudes.add(0)
        amplitudes.add(0)
        amplitudes.add(0)
        amplitudes.add(0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (index in amplitudes.indices) {
            val amplitude = amplitudes[index]
            // amplitude is a percent of the view height. For example, 30 on a 100 px view at scale
            // 1 adds 30 px to the DisplayUtils.dpToPx(10f) base.
            val animatedAmplitude = amplitude / 100.0 * measuredHeight * scale
            val height = animatedAmplitude + DisplayUtils.dpToPx(10f)
            // Both branches give the same value at index 0. For example, with 4 bars, a 200 px
            // width and bar plus gap of 14 px, the group spans 56 px and starts at 72, so bar 1
            // starts at 86.
            val left: Float = if (index == 0) {
                (measuredWidth - amplitudes.size * (barWidth + barGap))/2f
            } else {
                (measuredWidth - amplitudes.size * (barWidth + barGap))/2f + index * (barWidth + barGap)
            }
            val right: Float = left + barWidth
            // The bar grows upward from the bottom edge, so a taller amplitude moves only its top.
            val top = measuredHeight - height
            val bottom = measuredHeight.toFloat()
            canvas?.drawRoundRect(
                left, top.toFloat(), right, bottom,
                0f, // 圆角X轴方向半径
                0f, // 圆角Y轴方向半径
                paint
            )
        }
    }


    /** The voice call's name for [duration]: one swing of the wave. */
    val animDuration: Long
        get() = duration
}
