/*
 * Shows yesterday's earned point total and a defeat-rate sentence in a fixed layout. setData fills
 * it once, then schedules a redraw a short time later so the captured view shows the new text. The
 * inflated child, its binding and a main-thread handler are the only state, and any pending redraw
 * is dropped when the view leaves the window.
 */
package xyz.valsazo.gptx.widgets.capture

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ViewEarnedCxtYesterdayCaptureBinding
import app.util.ResUtils
import app.media.SpanUtils.applyBoldColors
import app.imageutil.CommonUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.resp.EarnedYesterdayResp

class EarnedYesterdayCaptureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    private val mHandler by lazy { Handler(Looper.getMainLooper()) }

    private val binding: ViewEarnedCxtYesterdayCaptureBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_earned_cxt_yesterday_capture, this, false)
        addView(view)
        binding = ViewEarnedCxtYesterdayCaptureBinding.bind(view)
    }

    fun setData(resp: EarnedYesterdayResp?) {
        resp ?: return
        // The total always gets a leading plus sign: a point value of 12.5 becomes "+" followed by
        // formatDecimal's text for "12.5".
        val parsedText = "+" + CommonUtils.formatDecimal(resp.yesterdayCxtPoint?.toPlainString())
        binding.tvEarnedCxtCapture.text = parsedText

        // A missing rate is treated as "0%", so both null and a literal zero rate show the plain
        // sentence with no highlighted value.
        val defeatRateText = resp.defeatRate ?: "0%"
        if ("0%" == defeatRateText) {
            binding.tvEarnedRateCapture.text = ResUtils.getString(this, R.string.s_earned_yesterday_rate2)
        } else {
            // Highlight the rate value inside the formatted sentence
            binding.tvEarnedRateCapture.text = applyBoldColors(
                ResUtils.getFormattedString(this, R.string.s_earned_yesterday_rate, defeatRateText),
                Triple(
                    defeatRateText,
                    ResUtils.getColor(this, R.color.black),
                    true,
                )
            )
        }

        // The redraw runs on the main looper 100 ms later, and onDetachedFromWindow clears it if
        // the view is detached first.
        mHandler.postDelayed({ invalidate() }, 100)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mHandler.removeCallbacksAndMessages(null)
    }
}
