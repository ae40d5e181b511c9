package wallet

import app.base.BaseView

/** The CXC history screen; its presenter's results reach it through ResponseObserver. */
interface CXCDetailView : BaseView
