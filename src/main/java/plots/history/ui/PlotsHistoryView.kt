package plots.history.ui

import app.base.BaseView
import xyz.valsazo.gptx.model.resp.PlotsHistoryResp

/**
 * The plot history list (PlotsHistoryActivity) as its presenter sees it.
 */
interface PlotsHistoryView : BaseView {
    /** One page of the history arrived (or failed, with a null response). */
    fun handleLoadResult(success: Boolean, response: PlotsHistoryResp?)
}
