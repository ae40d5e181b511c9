/*
 * Receives the results of the guide screen's two requests and updates CreatePlotsGuideActivity,
 * which it reaches through the presenter's view. With action 0, a detail response's round items
 * are shown; with any other action, a save-success toast appears. Every outcome, success or error,
 * hides the loading indicator.
 */
package app.plots.create

import app.util.ToastUtils
import plotsguide.CreatePlotsGuidePresenter
import app.util.LoadingUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.PlotsDetailResp
import xyz.valsazo.gptx.mvp.plots.create.detail.CreatePlotsGuideActivity

/**
 * Action 0 handles the plots detail response, any other action the guide save response.
 */
class PlotsDetailObserver(
    private val presenter: CreatePlotsGuidePresenter,
    private val action: Int,
) : BaseObserver<Any?>() {
    override fun success(result: Any?) {
        if (action == 0) {
            // The cast assumes the detail request yields a PlotsDetailResp or null; a missing
            // response, card or round list leaves the screen unchanged.
            val plotsDetailResp = result as PlotsDetailResp?
            val activity = presenter.view as CreatePlotsGuideActivity
            LoadingUtils.hideLoading()
            if (plotsDetailResp != null) {
                val plotsCardBean = plotsDetailResp.plotCard
                if (plotsCardBean != null) {
                    val guideList = plotsCardBean.roundItems
                    if (guideList != null) {
                        activity.showGuideList(guideList)
                    }
                }
            }
        } else {
            val activity = presenter.view as CreatePlotsGuideActivity
            LoadingUtils.hideLoading()
            ToastUtils.showSuccessToast(activity, activity.getString(R.string.s_success))
        }
    }

    override fun error(code: Int, msg: String) {
        val activity = presenter.view as CreatePlotsGuideActivity
        LoadingUtils.hideLoading()
        // Load failures (action 0) are silent apart from hiding the loader, while save failures
        // show the server message.
        if (action != 0) {
            ToastUtils.showErrorToast(activity, msg)
        }
    }
}
