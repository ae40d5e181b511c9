package ej

import app.verify.VerifyEmailPresenter
import xyz.valsazo.gptx.http.network.common.BaseObserver

/** The answer to the CXT email screen's send-code request, passed to its view. */
class SendCodeCallback(private val presenter: VerifyEmailPresenter) : BaseObserver<Any?>() {
    override fun success(o: Any?) {
        (presenter.view as VerifyEmailView).showSendCodeResult("", true)
    }

    override fun error(code: Int, msg: String) {
        (presenter.view as VerifyEmailView).showSendCodeResult(msg, false)
    }
}
