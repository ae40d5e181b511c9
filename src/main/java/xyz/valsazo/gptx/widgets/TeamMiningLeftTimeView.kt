package xyz.valsazo.gptx.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.countdown.LeftTimeCountDownTimer

/**
 * The team screen's "time left" text. It holds the countdown that drives it, so a reload can
 * cancel the running one before starting the next; the countdown stops when the view leaves the
 * window.
 */
class TeamMiningLeftTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var countDownTimer: LeftTimeCountDownTimer? = null

    override fun onDetachedFromWindow() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDetachedFromWindow()
    }
}
