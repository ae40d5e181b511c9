package callback

import app.base.DefaultPresenter
import app.wiki.WikiResponseListener
import xyz.valsazo.gptx.model.resp.ChatAnswerResp
import xyz.valsazo.gptx.mvp.chat.voicecall.VoiceCallActivity

/**
 * Hands one streamed answer of the voice call to its screen (the presenter's view): each chunk as
 * a success, an error code or a broken stream as one failure. One instance serves one request, so
 * a failure after the last chunk is not reported again.
 */
class ChatResultListener(val presenter: DefaultPresenter, override val kind: Int) : WikiResponseListener {

    private var ended = false

    private val activity: VoiceCallActivity?
        get() = presenter.view as? VoiceCallActivity

    override fun onAnswer(resp: ChatAnswerResp?, done: Boolean) {
        if (ended) return
        if (done) ended = true
        activity?.onChatAnswer(true, 0, resp, done)
    }

    override fun onError(code: Int) {
        if (ended) return
        ended = true
        activity?.onChatAnswer(false, code, null, true)
    }

    override fun onStreamClosed(noResponse: Boolean) {
        // -1: the stream broke before its last chunk, with no error code from the server.
        onError(-1)
    }
}
