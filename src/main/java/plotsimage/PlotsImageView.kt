package plotsimage

import app.base.BaseView

/**
 * The plot image screen (CreatePlotsImageActivity) as its presenter sees it.
 */
interface PlotsImageView : BaseView
