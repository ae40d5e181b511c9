package app.season.season1

import app.base.DefaultPresenter

/**
 * The Season 1 screen has no presenter logic of its own: it makes a DefaultPresenter, and
 * ResponseObserver (kind 17) reaches the screen as that presenter's view.
 */
typealias Season1Presenter = DefaultPresenter
