package settings

import app.base.BaseView

/** The security & privacy screen, as its presenter sees it. */
interface SecurityPrivacyView : BaseView
