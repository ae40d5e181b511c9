package xyz.valsazo.gptx.widgets.common.emotion

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The state layer over a screen's content frame (library_activity_base's emotion_frame). The
 * screens that use it only require it in their layout, so it is a plain container here.
 */
class EmotionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
