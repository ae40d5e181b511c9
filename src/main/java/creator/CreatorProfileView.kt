package creator

import app.base.BaseView

/**
 * The creator profile screen as CreatorProfilePresenter sees it. CreatorProfileObserver hands the
 * results to CreatorProfileActivity directly.
 */
interface CreatorProfileView : BaseView
