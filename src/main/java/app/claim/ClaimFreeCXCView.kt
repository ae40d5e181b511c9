package app.claim

import app.base.BaseView

/** The free-CXC screen; ClaimObserver hands its presenter's results to it. */
interface ClaimFreeCXCView : BaseView
