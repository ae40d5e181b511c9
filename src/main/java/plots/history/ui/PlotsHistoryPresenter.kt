package plots.history.ui

import app.base.BasePresenter

/**
 * Presenter of the plot history list. The screen requests the pages; ResponseObserver (kind 15)
 * and ActionObserver (deleting a row) report back through [view].
 */
class PlotsHistoryPresenter(view: PlotsHistoryView) : BasePresenter<PlotsHistoryView>(view)
