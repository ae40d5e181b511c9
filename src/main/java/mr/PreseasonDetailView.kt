package mr

import app.base.BaseView
import xyz.valsazo.gptx.model.resp.PreseasonDetailResp

/** The Preseason screen, as its request's observer reports to it. */
interface PreseasonDetailView : BaseView {
    /** The Preseason stats arrived ([success]) or the request failed with [errorMsg]. */
    fun showPreseasonData(success: Boolean, errorMsg: String, resp: PreseasonDetailResp?)
}
