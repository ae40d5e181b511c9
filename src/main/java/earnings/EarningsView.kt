package earnings

import app.base.BaseView

/**
 * The earnings screen as its presenter sees it. The totals come back through ResponseObserver
 * (type 4), which calls the screen's showEarnings itself, so the contract adds nothing to BaseView.
 */
interface EarningsView : BaseView
