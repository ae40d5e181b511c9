/*
 * Shows a footer that is hidden by default, a spinner with a loading label while a page loads, or
 * a no-more label alone. The init block builds one centred horizontal row holding a 16dp spinner
 * and a 12sp grey label. The list library then drives the footer through setState.
 */
package loadmore

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.DisplayUtils
import me.jingbin.library.BaseLoadMore
import xyz.valsazo.gptx.R

/**
 * The footer of the app's paged lists: a small spinner with "Loading…" while a page loads, "No more"
 * once the last page is in, and nothing in between.
 */
class LoadingMoreView(context: Context) : BaseLoadMore(context) {

    private val progress = ProgressBar(context)
    private val label = TextView(context)

    init {
        val row = LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER
            val padding = DisplayUtils.dpToPx(14)
            setPadding(0, padding, 0, padding)
        }
        val size = DisplayUtils.dpToPx(16)
        // The 8dp end margin keeps the spinner apart from the label.
        row.addView(progress, LayoutParams(size, size).apply { marginEnd = DisplayUtils.dpToPx(8) })
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        label.setTextColor(ContextCompat.getColor(context, R.color.color_7C7C80))
        row.addView(label)
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // STATE_COMPLETE falls into the else branch, so the footer starts hidden.
        setState(STATE_COMPLETE)
    }

    /**
     * Any state other than loading or no-more hides the whole footer, but the label keeps its last
     * text.
     */
    override fun setState(state: Int) {
        when (state) {
            STATE_LOADING -> {
                visibility = View.VISIBLE
                progress.visibility = View.VISIBLE
                label.setText(R.string.s_kit_loading_more)
            }
            STATE_NO_MORE -> {
                visibility = View.VISIBLE
                // With the spinner gone, the label is centred alone in the row.
                progress.visibility = View.GONE
                label.setText(R.string.s_kit_no_more)
            }
            else -> visibility = View.GONE
        }
    }
}
