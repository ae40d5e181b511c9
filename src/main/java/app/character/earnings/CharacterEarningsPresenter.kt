package app.character.earnings

import app.base.BasePresenter
import earnings.EarningsView

/**
 * Presenter of the earnings screen. The screen sends the totals request itself and subscribes
 * ResponseObserver(presenter, 4), which hands the result to [view] (the CharacterEarningsActivity).
 */
class CharacterEarningsPresenter(view: EarningsView) : BasePresenter<EarningsView>(view)
