/*
 * Lets the user confirm an email address by first requesting a code and then submitting the email
 * together with that code. Both actions build a request from the form and send it through
 * RetrofitManager.api() on the IO scheduler. Each call is delivered on the main thread, bound with
 * the view's bindToLifecycle transformer, and handed to a callback built around the presenter.
 * Outcomes arrive through showSendCodeResult and showVerifyResult, which hide the loading
 * indicator first. A successful send restarts a one-second CountDownTask on a fresh Timer, and a
 * successful verify posts EmailVerifiedEvent and closes the screen.
 */
package xyz.valsazo.gptx.mvp.cxt.verify

import org.greenrobot.eventbus.EventBus
import app.viewbinding.TitleFormBinding as ActivityVerifyEmailBinding
import android.text.Editable
import android.text.TextWatcher
import app.util.LoadingUtils
import xyz.valsazo.gptx.http.network.RequestManager as RetrofitManager
import app.util.ToastUtils
import di.isEmpty
import di.onClick
import app.network.RequestUtils
import ej.CountDownTask
import ej.SendCodeCallback
import ej.VerifyCallback
import app.verify.VerifyEmailPresenter
import ej.VerifyEmailView
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import io.reactivex.android.schedulers.AndroidSchedulers
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.event.EmailVerifiedEvent
import xyz.valsazo.gptx.model.req.GetEmailCodeReq
import app.base.BaseActivity

class VerifyEmailActivity : BaseActivity(), VerifyEmailView {

    /**
     * Timer and task of the running countdown, set together in showSendCodeResult and cleared
     * together in cancelCountdown; both are null when no countdown exists.
     */
    var timerTask: CountDownTask? = null
    var timer: Timer? = null

    // 倒计时总时长（秒）
    val countdownSeconds = 60

    // 倒计时计数，发送验证码成功后归零
    var countdown = 0

    override fun createPresenter(): VerifyEmailPresenter {
        return VerifyEmailPresenter(this)
    }

    override fun createViewBinding(): ActivityVerifyEmailBinding {
        return ActivityVerifyEmailBinding.inflate(layoutInflater)
    }

    /**
     * Wires the form: every edit in either field re-evaluates the verify button, and the two click
     * handlers start the network calls.
     */
    override fun initView() {
        with(binding as ActivityVerifyEmailBinding) {
            titleView.setTitle(getString(R.string.s_email))
            etEmail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    updateButtonState()
                }
            })

            etEmailCode.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    updateButtonState()
                }
            })
            btnVerify.onClick {
                val email = etEmail.text?.toString() ?: ""
                val code = etEmailCode.text?.toString() ?: ""

                // The check is repeated with isNotBlank, so input made only of spaces sends no
                // request even when the button is enabled.
                if (email.isNotBlank() && code.isNotBlank()) {
                    LoadingUtils.showLoading(true, true)
                    val verifyPresenter = presenter as VerifyEmailPresenter
                    RetrofitManager.api().updateUserEmail(RequestUtils.verifyEmailBody(email, code))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose((verifyPresenter.view as VerifyEmailView).bindToLifecycle())
                        .subscribe(VerifyCallback(verifyPresenter))
                }
            }
            tvGetEmailCode.onClick {
                val email = etEmail.text?.toString() ?: ""
                // 邮箱格式校验
                val validEmail = email.matches(Regex("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+"))

                if (!validEmail) {
                    ToastUtils.showToast(
                        this@VerifyEmailActivity,
                        getString(R.string.s_email_input_toast)
                    )
                } else {
                    LoadingUtils.showLoading(false, true)
                    val verifyPresenter = presenter as VerifyEmailPresenter
                    val api = RetrofitManager.api()
                    // 请求体构建失败时发送空请求体
                    val body = try {
                        val req = GetEmailCodeReq()
                        req.email = email
                        RequestUtils.toRequestBody(req)
                    } catch (e: Exception) {
                        RequestUtils.emptyRequestBody()
                    }
                    api.sendEmailCode(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose((verifyPresenter.view as VerifyEmailView).bindToLifecycle())
                        .subscribe(SendCodeCallback(verifyPresenter))
                }
            }

        }
    }

    /**
     * Stops the task, then its Timer thread, and drops both references; when no countdown exists
     * the safe calls make this a no-op.
     */
    fun cancelCountdown() {
        timerTask?.cancel()
        timer?.cancel()
        timerTask = null
        timer = null
    }

    override fun loadData() {
    }

    /**
     * On failure only the error text is shown and any running countdown is left untouched.
     */
    override fun showSendCodeResult(errorMsg: String, success: Boolean) {
        LoadingUtils.hideLoading()
        if (!success) {
            ToastUtils.showToast(this, errorMsg)
            return
        }
        ToastUtils.showSuccessToast(this, getString(R.string.s_success))
        // The counter is reset and any previous countdown cancelled before scheduling, so repeated
        // successful sends never leave two timers ticking; the new task runs at once and then
        // every 1000 ms.
        countdown = 0
        cancelCountdown()
        timer = Timer()
        val task = CountDownTask(this)
        timerTask = task
        timer?.schedule(task, 0, 1000)
    }

    /**
     * Enables verify only while neither field reports empty through isEmpty.
     */
    private fun updateButtonState() {
        with(binding as ActivityVerifyEmailBinding) {
            val emailEmpty = etEmail.isEmpty()
            val codeEmpty = etEmailCode.isEmpty()
            btnVerify.isEnabled = !emailEmpty && !codeEmpty
        }
    }

    /**
     * A java.util.Timer keeps its thread alive until cancelled, so the countdown is stopped here
     * once the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelCountdown()
    }

    /**
     * On success the event is posted before finish(), so subscribers learn of the verified email
     * as this screen closes.
     */
    override fun showVerifyResult(errorMsg: String, success: Boolean) {
        LoadingUtils.hideLoading()
        if (!success) {
            ToastUtils.showToast(this, errorMsg)
            return
        }
        ToastUtils.showSuccessToast(this, getString(R.string.s_success))
        EventBus.getDefault().post(EmailVerifiedEvent())
        finish()
    }
}
