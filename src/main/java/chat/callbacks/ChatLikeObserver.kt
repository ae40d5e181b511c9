package chat.callbacks

import xyz.valsazo.gptx.http.network.common.BaseObserver

class ChatLikeObserver(
    private val presenter: PlotsChatPresenter,
    private val msgUuid: String,
    private val likeStatus: Int,
    private val kind: Int
) : BaseObserver<Any?>() {

    /**
     * Both kinds behave the same. The local like_status is written only after the server succeeds,
     * and errors leave it unchanged.
     */
    override fun success(t: Any?) {
        when (kind) {
            0 -> presenter.updateLikeStatus(likeStatus, msgUuid)
            else -> presenter.updateLikeStatus(likeStatus, msgUuid)
        }
    }

    override fun error(code: Int, msg: String) {
        when (kind) {
            0 -> return
            else -> return
        }
    }
}
