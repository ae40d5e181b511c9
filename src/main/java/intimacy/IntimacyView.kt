package intimacy

import app.base.BaseView

/**
 * The intimacy screen as its presenter sees it. The stages come back through ResponseObserver
 * (type 6), which calls the screen's showStages itself, so the contract adds nothing to BaseView.
 */
interface IntimacyView : BaseView
