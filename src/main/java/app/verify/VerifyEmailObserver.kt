/*
 * Hands the result of an email request to the activity: kind 0 goes to handleSendCodeResult and
 * any other kind to handleVerifyResult. Success passes an empty message and true, and failure
 * passes the message and false; the error code is not passed on.
 */
package app.verify

import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.mvp.cai.verify.VerifyEmailActivity

class VerifyEmailObserver(private val presenter: VerifyEmailPresenter, private val kind: Int) :
    BaseObserver<Any?>() {

    override fun success(o: Any?) {
        when (kind) {
            0 -> (presenter.view as VerifyEmailActivity).handleSendCodeResult("", true)
            else -> (presenter.view as VerifyEmailActivity).handleVerifyResult("", true)
        }
    }

    override fun error(code: Int, msg: String) {
        when (kind) {
            0 -> (presenter.view as VerifyEmailActivity).handleSendCodeResult(msg, false)
            else -> (presenter.view as VerifyEmailActivity).handleVerifyResult(msg, false)
        }
    }

}
