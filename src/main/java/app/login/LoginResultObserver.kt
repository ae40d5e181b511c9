/*
 * Reports a login request's outcome to LoginActivity: a success logs the provider label and passes
 * the LoginResp on, while a failure passes code and message without any analytics call.
 */
package app.login

import app.util.Analytics
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.LoginResp
import xyz.valsazo.gptx.mvp.login.LoginActivity
import app.login.ProfilePresenter as LoginPresenter

class LoginResultObserver(
    val owner: LoginPresenter,
    val mode: Int
) : BaseObserver<Any?>() {

    override fun success(resp: Any?) {
        // Numbering differs from LoginActionLambda's: 1 logs "google", 0 logs "apple", anything
        // else "twitter".
        when (mode) {
            1 -> {
                Analytics.trackLoginSuccess("google")
                (owner.view as LoginActivity).handleLoginResult(true, resp as LoginResp, 0, "")
            }
            0 -> {
                Analytics.trackLoginSuccess("apple")
                (owner.view as LoginActivity).handleLoginResult(true, resp as LoginResp, 0, "")
            }
            else -> {
                Analytics.trackLoginSuccess("twitter")
                (owner.view as LoginActivity).handleLoginResult(true, resp as LoginResp, 0, "")
            }
        }
    }

    /**
     * owner.view must be a LoginActivity here and above, or the cast throws.
     */
    override fun error(code: Int, message: String) {
        (owner.view as LoginActivity).handleLoginResult(false, null, code, message)
    }
}
