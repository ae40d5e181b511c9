package plotsguide

import app.base.BasePresenter

/**
 * Presenter of the plot guide editor. The screen sends its own requests and the observers report
 * back through [view].
 */
class CreatePlotsGuidePresenter(view: CreatePlotsGuideView) : BasePresenter<CreatePlotsGuideView>(view)
