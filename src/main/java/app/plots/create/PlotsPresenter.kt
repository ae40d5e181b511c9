package app.plots.create

import app.base.BasePresenter
import app.base.BaseView

/**
 * Presenter of the plot detail form (CreatePlotsDetailActivity). The screen sends its own
 * requests; PlotsResponseObserver and PlotsRequestObserver report back through [view].
 */
class PlotsPresenter(view: BaseView) : BasePresenter<BaseView>(view)
