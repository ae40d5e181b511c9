/*
 * Handles the email login screen's two buttons: both read the trimmed email from the form binding,
 * then either log in with the email and code or, after a format check, ask for a code. Each
 * request runs on the IO scheduler, delivers on the main thread and is dropped when the activity
 * is destroyed, and its result goes back to EmailLoginActivity through loginResult or
 * sendCodeResult.
 */
package auth

import android.widget.TextView
import app.base.BaseActivity
import app.network.RequestUtils
import app.util.LoadingUtils
import app.util.ToastUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.http.network.RequestManager
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.req.GetEmailCodeReq
import xyz.valsazo.gptx.model.req.VerifyEmailReq
import xyz.valsazo.gptx.model.resp.LoginResp
import xyz.valsazo.gptx.mvp.login.EmailLoginActivity
import app.viewbinding.FormWithTitleBinding

/**
 * Clicks of the email login screen. Kind 0 (Continue) logs in with the email and the code; any
 * other kind (Get code) asks the server to mail a code to the typed address.
 */
class EmailClickAction(val activity: EmailLoginActivity, val kind: Int) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        // The cast throws ClassCastException if the activity's binding is any other type.
        val binding = activity.binding as FormWithTitleBinding
        val email = binding.primaryInput.text?.toString().orEmpty().trim()
        if (kind == 0) {
            val code = binding.secondaryInput.text?.toString().orEmpty().trim()
            // Continue is only enabled with both fields filled, but a blank pair sends nothing.
            if (email.isEmpty() || code.isEmpty()) {
                return
            }
            LoadingUtils.showLoading(false, true)
            // If building the request body throws, an empty body is used, so the login call below
            // is still made.
            val body = try {
                RequestUtils.toRequestBody(VerifyEmailReq().apply {
                    this.email = email
                    this.code = code
                })
            } catch (e: Exception) {
                RequestUtils.emptyRequestBody()
            }
            RequestManager.api().loginWithEmail(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((activity as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<LoginResp?>() {
                    override fun success(data: LoginResp?) {
                        // On success the code is 0 and the message empty; on error the data is
                        // null.
                        activity.loginResult(true, data, 0, "")
                    }

                    override fun error(code: Int, errorMsg: String?) {
                        activity.loginResult(false, null, code, errorMsg.orEmpty())
                    }
                })
        } else {
            if (!email.matches("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+".toRegex())) {
                ToastUtils.showToast(activity, activity.getString(R.string.s_email_input_toast))
                // This returns before the loading indicator is shown, so nothing needs to hide it.
                return
            }
            LoadingUtils.showLoading(false, true)
            val body = try {
                RequestUtils.toRequestBody(GetEmailCodeReq().apply { this.email = email })
            } catch (e: Exception) {
                RequestUtils.emptyRequestBody()
            }
            RequestManager.api().sendEmailCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((activity as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<Any?>() {
                    override fun success(data: Any?) {
                        activity.sendCodeResult("", true)
                    }

                    override fun error(code: Int, errorMsg: String?) {
                        activity.sendCodeResult(errorMsg.orEmpty(), false)
                    }
                })
        }
    }
}
