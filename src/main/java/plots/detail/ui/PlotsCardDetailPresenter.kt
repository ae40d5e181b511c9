package plots.detail.ui

import app.base.BasePresenter

/**
 * Presenter of the plot card detail. The screen requests the card on resume; ResponseObserver
 * (kind 14) reports back through [view].
 */
class PlotsCardDetailPresenter(view: PlotsCardDetailView) : BasePresenter<PlotsCardDetailView>(view)
