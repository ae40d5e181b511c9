package app.observer

import app.base.BaseView

/**
 * The character profile screen as its presenter sees it. Results come back through the observers
 * (ResponseObserver kind 7 for the profile, ActionObserver TYPE_UPDATE_CHARACTER for a publish
 * change), which call the screen directly.
 */
interface CharacterProfileView : BaseView
