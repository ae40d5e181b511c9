/*
 * Delivers the outcome of a plot request to the CreatePlotsDetailActivity held as the presenter's
 * view, choosing the callback by the index given at construction. On success the callback gets
 * true and the response cast to the type it expects; on error it gets false and no data. Any index
 * other than 0, 1 or 2 is treated as an optimize-content reply.
 */
package app.plots.create

import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.PlotsDetailResp
import xyz.valsazo.gptx.model.resp.PlotsGenerateGuidedResp
import xyz.valsazo.gptx.model.resp.PlotsOptimizeContentResp
import xyz.valsazo.gptx.mvp.plots.create.detail.CreatePlotsDetailActivity

/**
 * plots response observer
 */
class PlotsResponseObserver(
    private val presenter: PlotsPresenter,
    private val index: Int, // 0: create, 1: generate guided, 2: detail, 3: optimize content
) : BaseObserver<Any?>() {
    override fun success(data: Any?) {
        when (index) {
            0 -> (presenter.view as CreatePlotsDetailActivity).handleSaveResult("", true)
            1 -> (presenter.view as CreatePlotsDetailActivity).onGuidedGenerated(
                true,
                data as PlotsGenerateGuidedResp?
            )

            2 -> (presenter.view as CreatePlotsDetailActivity).onPlotDetailLoaded(
                true,
                data as PlotsDetailResp?
            )

            else -> (presenter.view as CreatePlotsDetailActivity).onContentOptimized(
                true,
                "",
                data as PlotsOptimizeContentResp?
            )
        }
    }

    /**
     * The server message reaches the activity only for save (0) and optimize replies; guided
     * generation and detail loading learn only that the call failed, and the code is ignored in
     * every branch.
     */
    override fun error(code: Int, msg: String) {
        when (index) {
            0 -> (presenter.view as CreatePlotsDetailActivity).handleSaveResult(msg, false)
            1 -> (presenter.view as CreatePlotsDetailActivity).onGuidedGenerated(false, null)
            2 -> (presenter.view as CreatePlotsDetailActivity).onPlotDetailLoaded(false, null)
            else -> (presenter.view as CreatePlotsDetailActivity).onContentOptimized(
                false,
                msg,
                null
            )
        }
    }
}
