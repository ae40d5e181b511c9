package xyz.valsazo.gptx.widgets.common.edittext

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * A multi-line input that scrolls its own text when it is taller than the box, instead of letting an
 * enclosing scroll view take the drag.
 */
class ScrollEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        isVerticalScrollBarEnabled = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            // keep the drag while the text can move; give it back when the finger lifts
            val keep = event.actionMasked != MotionEvent.ACTION_UP && event.actionMasked != MotionEvent.ACTION_CANCEL
            parent?.requestDisallowInterceptTouchEvent(keep)
        }
        return super.onTouchEvent(event)
    }
}
