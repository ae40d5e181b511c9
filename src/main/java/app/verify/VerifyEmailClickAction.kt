/*
 * Handles the two buttons of the email verification screen: kind 0 submits the address with its
 * code, and any other kind requests a code for the address. Each request is built from the form
 * fields, sent on the io scheduler, delivered on the main thread and bound to the activity until
 * it is destroyed. VerifyEmailObserver passes the outcome back to the activity. A loading
 * indicator is shown before each request.
 */
package app.verify

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import android.widget.TextView
import app.viewbinding.TitleFormBinding
import xyz.valsazo.gptx.model.req.VerifyEmailReq
import app.network.RequestUtils
import app.util.LoadingUtils
import app.base.BaseActivity
import app.util.ToastUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlin.text.isNotBlank
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.req.GetEmailCodeReq
import xyz.valsazo.gptx.mvp.cai.verify.VerifyEmailActivity

class VerifyEmailClickAction(
    private val activity: VerifyEmailActivity,
    private val kind: Int,
) : (TextView) -> Unit {

    private fun handleClick(viewIn: TextView) {
        val b = activity.binding as TitleFormBinding

        when (kind) {
            0 -> {
                val secondTxt = b.etEmail.text?.toString().orEmpty()
                val firstTxt = b.etEmailCode.text?.toString().orEmpty()
                // If either field is blank, the tap does nothing: there is no toast and no
                // request.
                if (secondTxt.isNotBlank() && firstTxt.isNotBlank()) {
                    LoadingUtils.showLoading(true, true)
                    val p = activity.presenter as VerifyEmailPresenter
                    // The observer gets kind 1, so the result reaches handleVerifyResult.
                    // bindUntilEvent drops the subscription on DESTROY, so no result arrives after
                    // that.
                    RequestManager.api()
                        .updateUserEmail(RequestUtils.toRequestBody(VerifyEmailReq().apply { email = secondTxt; code = firstTxt }))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose((p.view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(
                            VerifyEmailObserver(p, 1)
                        )
                }
            }

            else -> {
                val myBalance = b.etEmail.text?.toString().orEmpty()
                if (!myBalance.matches("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+".toRegex())) {
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.s_email_input_toast)
                    )
                } else {
                    LoadingUtils.showLoading(false, true)
                    val presenter = activity.presenter as VerifyEmailPresenter
                    val api = RequestManager.api()
                    // If building the body throws, an empty body is sent instead of the request
                    // being abandoned.
                    val requestBody = try {
                        GetEmailCodeReq().apply {
                            email = myBalance
                        }.let(RequestUtils::toRequestBody)
                    } catch (e: Exception) {
                        RequestUtils.emptyRequestBody()
                    }
                    api.sendEmailCode(requestBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose((presenter.view as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(
                            VerifyEmailObserver(presenter, 0)
                        )
                }
            }
        }
    }

    override fun invoke(p1: TextView) {
        handleClick(p1)
    }
}
