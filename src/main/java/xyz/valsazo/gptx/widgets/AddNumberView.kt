package xyz.valsazo.gptx.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The layer above the tap button (and the account tab's points) where the floating "+n" labels of
 * each earned amount are added, animated up and removed again by the screen that owns it.
 */
class AddNumberView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        // The labels float over the views around it; taps go to those views.
        isClickable = false
        clipChildren = false
    }
}
