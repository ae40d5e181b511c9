package app.ui.dispatch

import app.base.BasePresenter
import dispatch.MainView

/**
 * Presenter of the main screen. MainActivity issues the startup-popup requests itself and binds
 * them to its lifecycle; their results come back through MainResultObserver with this presenter.
 */
class MainPresenter(view: MainView) : BasePresenter<MainView>(view)
