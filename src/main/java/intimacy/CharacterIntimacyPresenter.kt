package intimacy

import app.base.BasePresenter

/**
 * Presenter of the intimacy screen. The screen sends the stages request itself and subscribes
 * ResponseObserver(presenter, 6), which hands the result to [view] (the CharacterIntimacyActivity).
 */
class CharacterIntimacyPresenter(view: IntimacyView) : BasePresenter<IntimacyView>(view)
