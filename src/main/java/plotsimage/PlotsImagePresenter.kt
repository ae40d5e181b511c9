package plotsimage

import app.base.BasePresenter

/**
 * Presenter of the plot image screen. The screen and its click handlers send the requests;
 * PlotsObserver reports back through [view].
 */
class PlotsImagePresenter(view: PlotsImageView) : BasePresenter<PlotsImageView>(view)
