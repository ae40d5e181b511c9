/*
 * When an item's input gains focus, stores that item's root view, not the input, as the activity's
 * focusViewIndex; losing focus leaves the stored view unchanged.
 */
package app.plots.create

import android.view.View
import xyz.valsazo.gptx.mvp.plots.create.detail.CreatePlotsGuideActivity

/**
 * Remembers the guide item whose input gained focus.
 */
class PlotsGuideFocusListener(
    private val activity: CreatePlotsGuideActivity,
    private val itemView: View
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            activity.focusViewIndex = itemView
        }
    }
}
