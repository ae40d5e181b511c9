/*
 * Screen where the user enters an email and a code, requests the code and submits both through
 * VerifyEmailPresenter. initView attaches the text watchers and single-click actions, and results
 * are handled by handleSendCodeResult and handleVerifyResult. A successful code request restarts a
 * per-second java.util.Timer, which cancelTimer stops, including on destroy. A successful
 * verification posts EmailVerifiedEvent and closes the screen.
 */
package xyz.valsazo.gptx.mvp.cai.verify

import org.greenrobot.eventbus.EventBus
import androidx.viewbinding.ViewBinding
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import app.base.BasePresenter
import app.util.LoadingUtils
import app.util.ViewUtils
import app.viewbinding.TitleFormBinding
import java.util.Timer
import androidx.viewbinding.ViewBindings
import app.ui3.ActivityTask
import android.text.TextUtils
import app.util.ToastUtils
import app.base.BaseView
import app.verify.VerifyEmailClickAction
import app.verify.VerifyEmailPresenter
import app.verify.VerifyEmailTextWatcher
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.event.EmailVerifiedEvent
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class VerifyEmailActivity : BaseActivity(), BaseView {
  val cooldownSeconds = 60
  var timer: Timer? = null
  var timerTask: ActivityTask? = null
  var countdownSeconds = 0

  override fun createPresenter(): BasePresenter<*> {
    return VerifyEmailPresenter(this)
  }


  /**
   * Enables titleText (the btn_verify view) only when both fields hold at least one character;
   * whitespace counts, since TextUtils.isEmpty checks only for null or zero length.
   */
  private fun updateButtonState() {
    val formBinding = binding as TitleFormBinding
    formBinding.titleText.isEnabled = !TextUtils.isEmpty(formBinding.etEmail.text) && !TextUtils.isEmpty(formBinding.etEmailCode.text)
  }

  override fun createViewBinding(): ViewBinding {
    val root = layoutInflater.inflate(R.layout.activity_verify_email, null, false)
    // Tracks the id of the view being looked up, so a missing one can be reported
    var missingId = R.id.btn_verify
    // Each lookup runs only if the previous one succeeded, and missingId is set just before it, so
    // the exception names the first absent view; ln_email_code_container and status_view are
    // checked but not passed to the binding.
    val titleText = ViewBindings.findChildViewById<TextView>(root, R.id.btn_verify)
    if (titleText != null) {
      val rootLayout = root as ConstraintLayout
      missingId = R.id.et_email
      val etEmail = ViewBindings.findChildViewById<EditText>(root, R.id.et_email)
      if (etEmail != null) {
        missingId = R.id.et_email_code
        val etEmailCode = ViewBindings.findChildViewById<EditText>(root, R.id.et_email_code)
        if (etEmailCode != null) {
          missingId = R.id.ln_email_code_container
          if (ViewBindings.findChildViewById<LinearLayout>(root, R.id.ln_email_code_container) != null) {
            missingId = R.id.status_view
            if (ViewBindings.findChildViewById<StatusBarView>(root, R.id.status_view) != null) {
              missingId = R.id.title_view
              val titleBar = ViewBindings.findChildViewById<CommonTitleView>(root, R.id.title_view)
              if (titleBar != null) {
                missingId = R.id.tv_get_email_code
                val subtitleText = ViewBindings.findChildViewById<TextView>(root, R.id.tv_get_email_code)
                if (subtitleText != null) {
                  // The binding's titleText receives btn_verify and subtitleText receives
                  // tv_get_email_code.
                  return TitleFormBinding(rootLayout, titleText, etEmail, etEmailCode, titleBar, subtitleText)
                }
              }
            }
          }
        }
      }
    }
    val resourceName = root.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun initView() {
    (binding as TitleFormBinding).titleBar.setTitle(getString(R.string.s_email))
    (binding as TitleFormBinding).etEmail.addTextChangedListener(VerifyEmailTextWatcher(this, 0))
    (binding as TitleFormBinding).etEmailCode.addTextChangedListener(VerifyEmailTextWatcher(this, 1))
      ViewUtils.singleClick((binding as TitleFormBinding).titleText, VerifyEmailClickAction(this, 0))
      ViewUtils.singleClick((binding as TitleFormBinding).subtitleText, VerifyEmailClickAction(this, 1))
  }

  override fun loadData() {
    //no - op
  }

  fun handleSendCodeResult(errorMsg: String, success: Boolean) {
    LoadingUtils.hideLoading()
    if (success) {
      ToastUtils.showSuccessToast(this, getString(R.string.s_success))
      countdownSeconds = 0
      // A cancelled java.util.Timer cannot schedule again and a TimerTask cannot be scheduled
      // twice, so both are recreated; cancelling first keeps a repeated success from leaving two
      // timers running.
      cancelTimer()
      timer = Timer()
      val task = ActivityTask(this, 1)
      timerTask = task
        // Zero delay and a 1000 ms period, so the first run is immediate and every run happens on
        // the timer's background thread, not the main thread.
        timer?.schedule(task, 0L, 1000L)
    } else {
      ToastUtils.showErrorToast(this, errorMsg)
    }
  }

  fun handleVerifyResult(errorMsg: String, success: Boolean) {
    LoadingUtils.hideLoading()
    if (success) {
        ToastUtils.showSuccessToast(this, getString(R.string.s_success))
      // Subscribers on the default bus receive the event before this screen finishes.
      EventBus.getDefault().post(EmailVerifiedEvent())
      finish()
    } else {
        ToastUtils.showErrorToast(this, errorMsg)
    }
  }


  /**
   * With nothing scheduled, both safe calls are skipped; afterwards a new Timer is needed before
   * anything can be scheduled again.
   */
  fun cancelTimer() {
    timerTask?.cancel()
    timer?.cancel()
    timer = null
    timerTask = null
  }

  override fun onDestroy() {
    super.onDestroy()
    // Stops the timer thread so the task no longer runs against a destroyed activity.
    cancelTimer()
  }

  companion object {
        /**
         * Gives callers outside the class access to the private button check.
         */
        fun updateButtonState(activity: VerifyEmailActivity) {
            activity.updateButtonState()
        }
    }
}
