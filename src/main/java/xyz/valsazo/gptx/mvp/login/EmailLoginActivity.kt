/*
 * Runs an email sign-in form where the user requests a verification code and then submits the
 * email and the code. initView attaches text watchers to both inputs and single-click actions to
 * two views. sendCodeResult and loginResult take the outcomes of the code request and of the
 * login. A successful code request starts a java.util.Timer that fires every second until the next
 * request or onDestroy cancels it. A successful login posts EmailLoginSuccessEvent on the default
 * EventBus and closes the screen.
 */
package xyz.valsazo.gptx.mvp.login

import org.greenrobot.eventbus.EventBus
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.util.LoadingUtils
import app.util.ViewUtils
import auth.EmailClickAction
import auth.EmailTextWatcher
import app.login.SettingsContract
import app.login.SettingsPresenter
import app.base.BaseActivity
import app.base.BasePresenter
import app.util.ToastUtils
import app.viewbinding.FormWithTitleBinding
import app.ui3.ActivityTask
import android.text.TextUtils
import androidx.viewbinding.ViewBindings as UiUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.event.EmailLoginSuccessEvent
import xyz.valsazo.gptx.model.resp.LoginResp
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView
import java.util.Timer

/**
 * Email Login Activity
 */
class EmailLoginActivity : BaseActivity(), SettingsContract {

    override fun createViewBinding(): ViewBinding {
        // Views are found by id one at a time. Any missing id throws a NullPointerException that
        // names the resource, so a layout mismatch fails here at creation rather than later.
        val view = layoutInflater.inflate(R.layout.activity_login_email, null, false)
        val btnContinue = UiUtils.findChildViewById(view, R.id.btn_continue) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_continue))
        val etEmail = UiUtils.findChildViewById(view, R.id.et_email) as EditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_email))
        val etEmailCode = UiUtils.findChildViewById(view, R.id.et_email_code) as EditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_email_code))
        val lnEmailCodeContainer = UiUtils.findChildViewById(view, R.id.ln_email_code_container) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ln_email_code_container))
        val statusView = UiUtils.findChildViewById(view, R.id.status_view) as StatusBarView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.status_view))
        val titleBar = UiUtils.findChildViewById(view, R.id.title_view) as CommonTitleView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title_view))
        val tvGetEmailCode = UiUtils.findChildViewById(view, R.id.tv_get_email_code) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_get_email_code))
        val tvInvalidCode = UiUtils.findChildViewById(view, R.id.tv_invalid_code) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_invalid_code))
        // All arguments are positional, so their order has to match FormWithTitleBinding's
        // constructor.
        return FormWithTitleBinding(
            view as ConstraintLayout,
            btnContinue,
            etEmail,
            etEmailCode,
            titleBar,
            tvGetEmailCode,
            tvInvalidCode,
        )
    }

    override fun createPresenter(): BasePresenter<*> {
        return SettingsPresenter(this)
    }

    override fun loadData() {

    }

    override fun initView() {
        val binding = binding as FormWithTitleBinding
        binding.titleBar.setTitle(getString(R.string.s_email))
        binding.primaryInput.addTextChangedListener(EmailTextWatcher(this, 0))
        binding.secondaryInput.addTextChangedListener(EmailTextWatcher(this, 1))
        ViewUtils.singleClick(binding.labelText, EmailClickAction(this, 0))
        ViewUtils.singleClick(binding.infoText, EmailClickAction(this, 1))
    }

    /**
     * countdown is reset to 0 on each successful code request. The timer and its task are kept in
     * fields so cancelCountdown can stop both.
     */
    var countdown = 0
    var countdownTimer: Timer? = null
    var countdownTask: ActivityTask? = null
    val codeCooldownSeconds = 60

    fun sendCodeResult(errorMsg: String, isSuccess: Boolean) {
        // Loading is hidden on both paths. On failure the given message is shown, and any
        // countdown already running is left alone.
        LoadingUtils.hideLoading()
        if (!isSuccess) {
            ToastUtils.showErrorToast(this, errorMsg)
            return
        }
        ToastUtils.showSuccessToast(this, getString(R.string.s_success))
        countdown = 0
        // The old timer is cancelled before a new one is made, so two timers never tick at once. A
        // cancelled Timer cannot be scheduled again, which is why a fresh instance is created each
        // time.
        cancelCountdown()
        countdownTimer = Timer()
        val task = ActivityTask(this, 3)
        countdownTask = task
        // The first run is immediate, then every 1000 ms after that, on the Timer's own background
        // thread rather than the UI thread.
        countdownTimer?.schedule(task, 0L, 1000L)
    }

    fun cancelCountdown() {
        // Each ?. call skips a null, so this does nothing when no countdown is running and can be
        // called repeatedly.
        countdownTask?.cancel()
        countdownTimer?.cancel()
        countdownTask = null
        countdownTimer = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer thread so it does not keep firing after the activity is destroyed.
        cancelCountdown()
    }

    fun loginResult(isSuccess: Boolean, response: LoginResp?, code: Int, errorMsg: String) {
        LoadingUtils.hideLoading()
        // Success needs both the flag and a non-null response. A true flag with a null response
        // falls through to the handling by code.
        if (isSuccess && response != null) {
            EventBus.getDefault().post(EmailLoginSuccessEvent(response))
            finish()
            return
        }
        // 100006 shows the given message, and 100037 reveals the hint view on the form instead of
        // a toast. Any other code gets the generic login-failed text.
        when (code) {
            100006 -> {
                ToastUtils.showErrorToast(this, errorMsg)
            }
            100037 -> {
                // Invalid code hint
                ViewUtils.visible((binding as FormWithTitleBinding).hintText)
            }
            else -> {
                ToastUtils.showErrorToast(this, getString(R.string.s_login_failed))
            }
        }
    }

    companion object {
        /** Opens this screen from the login hub. */
        @JvmField
        val launcher = app.login.ScreenLauncher(EmailLoginActivity::class.java)

        @JvmStatic
        fun updateSubmitButtonState(activity: EmailLoginActivity) {
            val binding = activity.binding as FormWithTitleBinding
            // The button is enabled only when both inputs hold text, so a filled email with an
            // empty code gives false. TextUtils.isEmpty also counts a null text as empty.
            binding.labelText.isEnabled = !TextUtils.isEmpty(binding.primaryInput.text) && !TextUtils.isEmpty(binding.secondaryInput.text)
        }

    }
}
