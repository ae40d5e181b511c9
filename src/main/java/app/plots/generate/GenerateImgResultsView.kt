package app.plots.generate

import app.base.BaseView

/**
 * One results page of the image generation dialog (GenerateImgResultsFragment) as its presenter
 * sees it.
 */
interface GenerateImgResultsView : BaseView
