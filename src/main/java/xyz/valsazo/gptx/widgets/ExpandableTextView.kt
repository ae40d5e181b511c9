package xyz.valsazo.gptx.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A description that shows its first lines and opens to its full length when tapped; a second tap
 * folds it again.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /** Lines shown while folded. */
    var collapsedLines = 3

    var expanded = false
        set(value) {
            field = value
            maxLines = if (value) Int.MAX_VALUE else collapsedLines
        }

    init {
        maxLines = collapsedLines
        setOnClickListener { expanded = !expanded }
    }
}
