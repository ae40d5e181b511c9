package app.plots.generate

import app.ui2.PlotsResultDialog
import xyz.valsazo.gptx.mvp.plots.create.image.CreatePlotsImageActivity

/**
 * Where the generated-image dialog applies the picked image: the dialog to close and the plot
 * image screen that shows the result.
 */
class PlotsImageCallback(val dialog: PlotsResultDialog, val activity: CreatePlotsImageActivity)
