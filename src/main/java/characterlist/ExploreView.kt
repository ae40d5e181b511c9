package characterlist

import app.base.BaseView

/**
 * The explore tab as ExplorePresenter sees it; results reach ExploreFragment through
 * ExploreResponseObserver.
 */
interface ExploreView : BaseView
