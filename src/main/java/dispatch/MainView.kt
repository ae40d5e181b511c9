package dispatch

import app.base.BaseView

/**
 * The main screen as its presenter sees it. The request results reach it through
 * MainResultObserver, which casts the view to MainActivity.
 */
interface MainView : BaseView
