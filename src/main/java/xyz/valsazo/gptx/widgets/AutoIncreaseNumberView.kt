/*
 * A TextView with an isAnimaing flag, which CXCBalanceView reads so it can skip balance updates
 * while the flag is set; setAnimaing writes the same flag.
 */
package xyz.valsazo.gptx.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class AutoIncreaseNumberView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {

    @JvmField
    var isAnimaing = false

    fun setAnimaing(isAnimaing: Boolean) {
        this.isAnimaing = isAnimaing
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

}
