package chat.callbacks

import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.PlotsChatResp
import xyz.valsazo.gptx.model.resp.UploadPicResp
import xyz.valsazo.gptx.model.resp.Voice2TextResp
import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatRoomActivity

/**
 * Observer used by PlotsChatPresenter.
 * Routes the result to the chat room activity callback chosen by [kind].
 */
class PlotsChatResultObserver(
    private val presenter: PlotsChatPresenter,
    private val kind: Int
) : BaseObserver<Any?>() {

    /**
     * Kind selects the activity callback: 0 chat, 1 voice state, 2 upload, anything else
     * voice-to-text. On success the code passed is 0, and the payload may be null.
     */
    override fun success(t: Any?) {
        when (kind) {
            0 -> (presenter.view as PlotsChatRoomActivity)
                .onChatResponse(true, 0, t as PlotsChatResp?)
            1 -> (presenter.view as PlotsChatRoomActivity)
                .onVoiceStateChanged(0, true)
            2 -> (presenter.view as PlotsChatRoomActivity)
                .onUploadResult(true, 0, t as UploadPicResp?)
            else -> (presenter.view as PlotsChatRoomActivity)
                .onVoiceToTextResult(true, 0, t as Voice2TextResp?)
        }
    }

    /**
     * This mirrors success with false, the error code and a null payload. msg is not forwarded to
     * any callback. For kind 1 the code is the first argument.
     */
    override fun error(code: Int, msg: String) {
        when (kind) {
            0 -> (presenter.view as PlotsChatRoomActivity)
                .onChatResponse(false, code, null)
            1 -> (presenter.view as PlotsChatRoomActivity)
                .onVoiceStateChanged(code, false)
            2 -> (presenter.view as PlotsChatRoomActivity)
                .onUploadResult(false, code, null)
            else -> (presenter.view as PlotsChatRoomActivity)
                .onVoiceToTextResult(false, code, null)
        }
    }
}
