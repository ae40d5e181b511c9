/*
 * Draws a row of rounded, outlined bars, one for each entry in amplitudes, centered horizontally
 * and vertically in the view. Each bar's height is a fixed 90dp base plus its amplitude taken as a
 * percent of the view height and multiplied by scale. Four zero entries are added at construction,
 * so four bars of base height show until amplitudes changes. animDuration reports duration, which
 * init sets to 150.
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

// 角色语音声波视图
class CharacterVoiceWaveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = DEFAULT_INT
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_INT = 0
    }

    private val paint: Paint
    val amplitudes = LinkedList<Int>()
    private val barWidth = DisplayUtils.dpToPx(58f).toFloat() // 单个声波的宽度
    private val barGap = DisplayUtils.dpToPx(20f) // 声波间距
    /**
     * The property initializer runs before init, so this 100 is replaced by 150 during
     * construction.
     */
    var duration: Long = 100 // 动画播放时长
    val random = Random()
    val animator = ValueAnimator.ofFloat(0f, 1f)
    var scale = 1f // 振幅的缩放因子
    private val strokeWidth = DisplayUtils.dpToPx(6f).toFloat()

    init {
        duration = 150
        val color = ResUtils.getColor(this, R.color.color_39F881)
        paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@CharacterVoiceWaveView.strokeWidth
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
            // amplitude is a percent of the view height. For example, 50 on a 200 px view at scale
            // 1 adds 100 px on top of the DisplayUtils.dpToPx(90f) base height.
            val animatedAmplitude = amplitude / 100.0 * measuredHeight * scale
            val height = animatedAmplitude + DisplayUtils.dpToPx(90f)
            // Both branches give the same value at index 0. The start is half of the width left
            // over after size × (barWidth + barGap), and each bar then steps right by barWidth +
            // barGap, shifted by half the stroke.
            val left: Float = if (index == 0) {
                (measuredWidth - amplitudes.size * (barWidth + barGap))/2f + strokeWidth/2f
            } else {
                (measuredWidth - amplitudes.size * (barWidth + barGap))/2f + index * (barWidth + barGap) + strokeWidth/2f
            }
            val right: Float = left + barWidth + strokeWidth/2
            // measuredHeight / 2 is integer division, and the double height is split evenly around
            // it to center the bar vertically.
            val top = measuredHeight / 2 - height / 2
            val bottom = measuredHeight / 2 + height / 2
            // A corner radius of half the bar width rounds the short ends into full semicircles.
            canvas?.drawRoundRect(
                left, top.toFloat(), right, bottom.toFloat(),
                barWidth / 2, // 圆角X轴方向半径
                barWidth / 2, // 圆角Y轴方向半径
                paint
            )
        }
    }


    /** The voice call's name for [duration]: one swing of the wave. */
    val animDuration: Long
        get() = duration
}
