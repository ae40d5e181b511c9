package chatroom

import app.base.BasePresenter
import app.wiki.WikiResponseListener
import chat.presenter.ChatView
import xyz.valsazo.gptx.model.resp.ChatAnswerResp

/**
 * Hands one streamed answer of the chat room to its presenter's view (ChatPresenter): each chunk as a success, an error code
 * or a broken stream as one failure. One instance serves one request, so a failure after the last
 * chunk is not reported again.
 */
class ChatAnswerCallback(val presenter: BasePresenter<ChatView?>, override val kind: Int) : WikiResponseListener {

    private var ended = false

    override fun onAnswer(resp: ChatAnswerResp?, done: Boolean) {
        if (ended) return
        if (done) ended = true
        presenter.view?.onChatAnswerResult(true, 0, resp, done)
    }

    override fun onError(code: Int) {
        if (ended) return
        ended = true
        presenter.view?.onChatAnswerResult(false, code, null, true)
    }

    override fun onStreamClosed(noResponse: Boolean) {
        // -1: the stream broke before its last chunk, with no error code from the server.
        onError(-1)
    }
}
