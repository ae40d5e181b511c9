/*
 * Lets a new user enter a referral code and submit it to the server. initView wires a text
 * watcher, an editor-action listener and three click actions to the form, fills the rewards tip
 * and posts a delayed task on the main-looper Handler. submitInviteCode builds the request body
 * and sends it through RequestManager's API on the io scheduler, observing it on the main thread
 * for as long as the activity lives. onInviteCodeResult either opens the rewards screen or shows a
 * warning for known error codes. The back key is swallowed on this screen.
 */
package xyz.valsazo.gptx.mvp.login

import xyz.valsazo.gptx.http.network.RequestManager
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.analytics.AnalyticsEvent
import app.login.HomeContract
import app.login.HomePresenter
import app.util.Analytics
import app.util.LoadingUtils
import app.util.ViewUtils
import auth.ReferralClickAction
import auth.ReferralEditorActionListener
import app.base.BaseActivity
import app.base.BasePresenter
import com.trello.rxlifecycle2.android.ActivityEvent
import app.util.SystemUtils
import app.util.ToastUtils
import app.viewbinding.ReferralBinding2
import okhttp3.RequestBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.ui2.ResponseObserver
import app.network.RequestUtils
import app.task.TaskRunnable as ActivityRunnable
import app.media.SpanUtils
import androidx.viewbinding.ViewBindings as UiUtils
import watcher.ReferralTextWatcher
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.req.ReferralInviteCodeReq
import xyz.valsazo.gptx.widgets.ReferralCodeEditText
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class EnterReferralCodeActivity : BaseActivity(), HomeContract {

    val mainHandler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    override fun createViewBinding(): ViewBinding {
        // Every id looked up below must exist in the layout, because each missing one throws a
        // NullPointerException naming it. Only the root and five of the views are handed to the
        // binding.
        val view = layoutInflater.inflate(R.layout.activity_enter_referral_code, null, false)

        val btnNext = UiUtils.findChildViewById(view, R.id.btn_next) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_next))
        val btnSkip = UiUtils.findChildViewById(view, R.id.btn_skip) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_skip))
        val parent = view as ConstraintLayout
        val etInput = UiUtils.findChildViewById(view, R.id.et_input) as ReferralCodeEditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_input))
        val ivIntro = UiUtils.findChildViewById(view, R.id.iv_intro) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_intro))
        val lnBtnGroup = UiUtils.findChildViewById(view, R.id.ln_btn_group) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ln_btn_group))
        val lnInputContainer = UiUtils.findChildViewById(view, R.id.ln_input_container) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ln_input_container))
        val lnInviteRewardsContainer = UiUtils.findChildViewById(view, R.id.ln_invite_rewards_container) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ln_invite_rewards_container))
        val lnPasteCode = UiUtils.findChildViewById(view, R.id.ln_paste_code) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ln_paste_code))
        val statusView = UiUtils.findChildViewById(view, R.id.status_view) as StatusBarView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.status_view))
        val tvRewardsTip = UiUtils.findChildViewById(view, R.id.tv_rewards_tip) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_rewards_tip))
        val tvTip = UiUtils.findChildViewById(view, R.id.tv_tip) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_tip))
        val tvTitle = UiUtils.findChildViewById(view, R.id.tv_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title))
        return ReferralBinding2(
            parent,
            btnNext,
            btnSkip,
            etInput,
            lnPasteCode,
            tvRewardsTip,
        )
    }

    override fun createPresenter(): BasePresenter<*> {
        return HomePresenter(this)
    }

    override fun loadData() {

    }

    override fun initView() {
        val binding = binding as ReferralBinding2
        binding.codeInput.addTextChangedListener(ReferralTextWatcher(this, 9))

        binding.codeInput.setOnEditorActionListener(ReferralEditorActionListener(this))

        ViewUtils.singleClick(binding.codeLayout, ReferralClickAction(this, 0))
        ViewUtils.singleClick(binding.firstText, ReferralClickAction(this, 1))
        ViewUtils.singleClick(binding.secondText, ReferralClickAction(this, 2))
        // The two text-and-color pairs are spread into the vararg parameter, marking those amounts
        // in white within the tip string.
        binding.submitText.text = SpanUtils.applyColors(
            getString(R.string.s_enter_code_rewards_tip), *arrayOf(
                "10,000 CXC" to getColor(R.color.white),
                "500 CXT" to getColor(R.color.white)
            )
        )

        // Runs 300 ms after setup on the main looper. onDestroy removes it if the screen closes
        // first.
        mainHandler.value.postDelayed(ActivityRunnable(this, 28), 300L)

    }

    /**
     * 提交邀请码
     */
    fun submitInviteCode() {
        val binding = binding as ReferralBinding2
        // Returns early while firstText is disabled, so no request is sent in that state.
        if (binding.firstText.isEnabled.not())
            return
        val inviteCode = binding.codeInput.text.toString()
        // Whitespace-only input also stops here: "   " trims to empty, so no request is made and
        // no loading indicator is shown.
        if (inviteCode.trim().isEmpty()) return
        SystemUtils.hideKeyboard(this, binding.codeInput)
        LoadingUtils.showLoading(true, true)
        val homePresenter = presenter as HomePresenter
        val api = RequestManager.api()
        // If building the body throws, an empty body is sent instead, so the call still goes out.
        val requestBody: RequestBody = try {
            val req = ReferralInviteCodeReq()
            req.inviterCode = inviteCode
            RequestUtils.toRequestBody(req)
        } catch (e: Exception) {
            RequestUtils.emptyRequestBody()
        }
        // The network call runs on the io scheduler, and its result is delivered on the main
        // thread.
        val observable = api.submitReferralCode(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val activity = homePresenter.view as BaseActivity
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so the
        // observer receives nothing after that.
        observable
            .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(ResponseObserver(homePresenter, 10))
    }

    fun onInviteCodeResult(code: Int, isSuccess: Boolean) {
        // Loading is hidden on every outcome, including unknown error codes, which show nothing
        // else.
        LoadingUtils.hideLoading()
        if (isSuccess) {
            Analytics.logEvent(AnalyticsEvent("invite_login_enter_code"))
            SystemUtils.hideKeyboard(this, (binding as ReferralBinding2).codeInput)
            // Starts the rewards screen with extra_enter_referral_code set to true and finishes
            // this one, so going back from there does not return here.
            Intent(
                this, NewUserRewardsActivity::class.java
            ).apply {
                putExtra("extra_enter_referral_code", true)
                startActivity(this)
                finish()
            }
        } else {
            // Each known code maps to its own warning string, and not in numeric order: 100014
            // uses toast2 and 100015 uses toast1. Any other code shows no message.
            when (code) {
                100014 -> {
                    ToastUtils.showWarningToast(this, getString(R.string.s_referral_error_toast2))
                }
                100015 -> {
                    ToastUtils.showWarningToast(this, getString(R.string.s_referral_error_toast1))
                }
                100016 -> {
                    ToastUtils.showWarningToast(this, getString(R.string.s_referral_error_toast3))
                }
                100017 -> {
                    ToastUtils.showWarningToast(this, getString(R.string.s_referral_error_toast4))
                }
                else -> {
                }
            }
        }
    }

    override fun onDestroy() {
        mainHandler.value.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is not passed to super, so the base class's back handling, which would close
            // the activity, is skipped.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /** Opens the referral-code step of a new user's sign-up. */
        @JvmStatic
        fun start(activity: android.app.Activity) {
            // Starts the screen with no extras from any Activity.
            activity.startActivity(Intent(activity, EnterReferralCodeActivity::class.java))
        }
    }
}
