package plotsguide

import app.base.BaseView

/**
 * The plot guide editor (CreatePlotsGuideActivity) as its presenter sees it.
 */
interface CreatePlotsGuideView : BaseView {
    /** Shows the card's saved rounds, loading them first when the card already exists. */
    fun loadGuides()
}
