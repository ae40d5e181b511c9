package app.plots.create

import android.view.View
import xyz.valsazo.gptx.mvp.plots.create.detail.CreatePlotsDetailActivity

/**
 * plots field focus change listener
 */
class PlotsFocusListener(
    private val activity: CreatePlotsDetailActivity,
    private val index: Int,
) : View.OnFocusChangeListener {

    // stores the focus state in the activity flag selected by index
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Index 0 mirrors focus into isRequesting, 1 into isSubmitting, and any other index into
        // isPendingFocus.
        when (index) {
            0 -> activity.isRequesting = hasFocus
            1 -> activity.isSubmitting = hasFocus
            else -> activity.isPendingFocus = hasFocus
        }
    }
}
