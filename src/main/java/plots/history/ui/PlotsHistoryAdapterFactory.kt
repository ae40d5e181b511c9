package plots.history.ui

import xyz.valsazo.gptx.R

/**
 * Makes the plots history list's adapter when the screen first reads it.
 */
object PlotsHistoryAdapterFactory {
    val instance: () -> PlotsHistoryAdapter = { PlotsHistoryAdapter(R.layout.item_plots_history) }
}
