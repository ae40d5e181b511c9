package plots.detail.ui

import app.base.BaseView

/**
 * The plot card detail screen (PlotsCardDetailActivity) as its presenter sees it.
 */
interface PlotsCardDetailView : BaseView
