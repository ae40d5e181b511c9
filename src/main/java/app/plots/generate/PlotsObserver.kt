/*
 * Passes one network response for the plot image screen to the matching activity callback, chosen
 * by kind: 0 for plot detail, 1 for prompt optimisation, and any other value for image upload. On
 * success the data is cast to that kind's response type and passed along with true. On error the
 * callback gets false and null.
 */
package app.plots.generate

import xyz.valsazo.gptx.http.network.common.BaseObserver
import plotsimage.PlotsImagePresenter as CreatePlotsImagePresenter
import xyz.valsazo.gptx.model.resp.PlotsDetailResp
import xyz.valsazo.gptx.model.resp.PlotsOptimizeImagePromptResp
import xyz.valsazo.gptx.model.resp.UploadPicResp
import xyz.valsazo.gptx.mvp.plots.create.image.CreatePlotsImageActivity

/**
 * presenter.view must be a CreatePlotsImageActivity, and the data must match the kind's response
 * type, or the cast throws.
 */
class PlotsObserver(val presenter: CreatePlotsImagePresenter, val kind: Int) : BaseObserver<Any?>() {
    override fun success(data: Any?) {
        when (kind) {
            0 -> {
                (presenter.view as CreatePlotsImageActivity).onPlotDetailLoaded(
                    true,
                    data as PlotsDetailResp?
                )
            }
            1 -> {
                (presenter.view as CreatePlotsImageActivity).onOptimizePromptResult(
                    true,
                    data as PlotsOptimizeImagePromptResp?
                )
            }
            else -> {
                (presenter.view as CreatePlotsImageActivity).onUploadResult(
                    true,
                    data as UploadPicResp?
                )
            }
        }
    }

    /**
     * code and msg are not forwarded, so every callback sees all failures the same way.
     */
    override fun error(code: Int, msg: String) {
        when (kind) {
            0 -> {
                (presenter.view as CreatePlotsImageActivity).onPlotDetailLoaded(
                    false,
                    null
                )
            }
            1 -> {
                (presenter.view as CreatePlotsImageActivity).onOptimizePromptResult(
                    false,
                    null
                )
            }
            else -> {
                (presenter.view as CreatePlotsImageActivity).onUploadResult(
                    false,
                    null
                )
            }
        }
    }
}
