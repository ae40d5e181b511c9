/*
 * Delivers the outcome of one of four chat requests to the presenter's ChatView. Kind selects the
 * request: 0 is a text-to-image job, 1 is a plain request-state change, 2 is a picture upload, and
 * any other value is voice-to-text. On error every callback gets false, the server code and no
 * data. On success it gets true, code 0, and the body cast to the response type.
 */
package chat.presenter

import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.Text2ImageAsyncJobResp
import xyz.valsazo.gptx.model.resp.UploadPicResp
import xyz.valsazo.gptx.model.resp.Voice2TextResp

class ChatRequestObserver(
    private val presenter: ChatPresenter,
    private val kind: Int,
) : BaseObserver<Any?>() {

    override fun error(code: Int, message: String) {
        val view = presenter.view as ChatView
        when (kind) {
            0 -> view.onText2ImageAsyncResult(false, code, null)
            1 -> view.onRequestStateChanged(code, false)
            2 -> view.onUploadResult(false, code, null)
            else -> view.onVoice2TextResult(false, code, null)
        }
    }

    /**
     * A null body, or one of another type, makes the cast in kinds 0 and 2 or the last branch
     * throw.
     */
    override fun success(data: Any?) {
        val view = presenter.view as ChatView
        when (kind) {
            0 -> {
                val successData = data as Text2ImageAsyncJobResp
                view.onText2ImageAsyncResult(true, 0, successData)
            }
            1 -> {
                // For kind 1 the body is ignored; only success is reported.
                view.onRequestStateChanged(0, true)
            }
            2 -> {
                val successData = data as UploadPicResp
                view.onUploadResult(true, 0, successData)
            }
            else -> {
                val successData = data as Voice2TextResp
                view.onVoice2TextResult(true, 0, successData)
            }
        }
    }
}
