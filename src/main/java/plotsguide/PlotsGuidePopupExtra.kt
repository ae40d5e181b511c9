package plotsguide

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * What the guide editor's long-press popup acts on: the round row that was pressed and the list
 * that holds it.
 */
class PlotsGuidePopupExtra(val itemView: ConstraintLayout, val container: LinearLayout)
