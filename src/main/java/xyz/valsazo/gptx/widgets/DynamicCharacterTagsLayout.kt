/*
 * Lays out one horizontal row of small bold tag labels taken from CharacterCategoryBean names,
 * adding them in list order until the next one would push the counted width past maxWidth.
 * maxWidth is fixed once at construction. Non-zero textColor and textBg replace the defaults only
 * for tags made by later addTags calls.
 */
package xyz.valsazo.gptx.widgets

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DisplayUtils
import app.util.ResUtils
import app.util.FontUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterCategoryBean

class DynamicCharacterTagsLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var maxWidth: Int
    private val textSize = 11f
    var textColor = 0
    var textBg = 0
    init {
        orientation = HORIZONTAL
        // At construction the view has not been measured yet, so this reads 0 and the screen-based
        // fallback sets the limit.
        maxWidth = measuredWidth
        if (maxWidth == 0) {
            val screenWidth = DisplayUtils.screenWidth()
            // For example, with a screen width of 1080 and DisplayUtils.dpToPx(100) returning 300, maxWidth is
            // (1080 - 300) / 2 = 390.
            maxWidth = (screenWidth - DisplayUtils.dpToPx(100)) / 2
        }
    }

    /**
     * Each tag costs its text width plus its start margin; the text width is measured by a Paint
     * at textSize, scaled from sp by scaledDensity. With maxWidth 390, a margin of, say, 12 px and
     * widths 100, 150, 150: 100 fits, 100 + 12 + 150 = 262 fits, and 262 + 12 + 150 = 424 does
     * not. So two tags show, and no later tag is tried.
     */
    fun addTags(list: List<CharacterCategoryBean>?) {
        // A null or empty list returns before removeAllViews, so any tags already shown stay.
        if (list.isNullOrEmpty()) return
        removeAllViews()
        var totalWidth = 0
        for (i in list.indices) {
            if (totalWidth > maxWidth) break
            val left: Int = if (i > 0) DisplayUtils.dpToPx(4f) else 0
            // A null tagName becomes an empty label that costs only its margin.
            val item = list[i].tagName ?: ""
            val view = TextView(context).apply {
                val params = LayoutParams(-2, -2).apply {
                    marginStart = left
                }
                layoutParams = params
                val px2 = DisplayUtils.dpToPx(2)
                val px4 = DisplayUtils.dpToPx(4)
                setPaddingRelative(px4, px2, px4, px2)
                if (textBg != 0) {
                    setBackgroundResource(textBg)
                } else {
                    setBackgroundResource(R.drawable.shape_corner2_3d3d3d)
                }
                text = item
                if (textColor != 0) {
                    setTextColor(textColor)
                } else {
                    setTextColor(ResUtils.getColor(this@DynamicCharacterTagsLayout, R.color.color_CCCCCE))
                }
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
                setTextSize(TypedValue.COMPLEX_UNIT_SP, this@DynamicCharacterTagsLayout.textSize)
                FontUtils.boldTypeface()?.let { font ->
                    typeface = font
                }
            }
            val paint = Paint().apply {
                textSize = this@DynamicCharacterTagsLayout.textSize * resources.displayMetrics.scaledDensity
            }
            // Only tags that still fit into maxWidth are added
            val textWidth = paint.measureText(item).toInt()
            if (totalWidth + textWidth + left > maxWidth) break
            addView(view)
            totalWidth += textWidth + left
        }
    }

}
