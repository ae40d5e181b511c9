package xyz.valsazo.gptx.widgets.common.recycleview

import android.content.Context
import android.util.AttributeSet
import me.jingbin.library.ByRecyclerView

class FadingEdgeRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
) : ByRecyclerView(context, attrs) {

    // The bottom edge uses the same fading strength as the top edge
    override fun getBottomFadingEdgeStrength(): Float = super.getTopFadingEdgeStrength()

    /**
     * The top keeps the default strength, and the bottom override reads this value.
     */
    override fun getTopFadingEdgeStrength(): Float = super.getTopFadingEdgeStrength()
}
