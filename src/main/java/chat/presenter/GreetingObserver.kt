/*
 * Observes a request whose success makes the presenter update its like status from the stored mode
 * and args. The kind is ignored on success. Failures are ignored for every kind, so the status
 * stays as it was and no message is shown.
 */
package chat.presenter

import xyz.valsazo.gptx.http.network.common.BaseObserver

class GreetingObserver(
    private val presenter: ChatPresenter,
    private val args: String,
    private val mode: Int,
    private val kind: Int,
) : BaseObserver<Any?>() {

    override fun error(code: Int, message: String) {
        when (kind) {
            0 -> {
            }
            else -> {
            }
        }
    }

    override fun success(data: Any?) {
        when (kind) {
            0 -> {
                presenter.updateLikeStatus(mode, args)
            }
            else -> {
                presenter.updateLikeStatus(mode, args)
            }
        }
    }
}
