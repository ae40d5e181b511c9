package app.season.preseason

import app.base.BasePresenter
import app.base.BaseView

/**
 * The Preseason screen's presenter. The screen sends the request itself; the result comes back
 * through ResponseObserver (kind 16), which reaches the screen as this presenter's view.
 */
class PreseasonPresenter(view: BaseView) : BasePresenter<BaseView>(view)
