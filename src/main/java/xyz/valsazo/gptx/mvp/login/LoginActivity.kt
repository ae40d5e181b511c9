/*
 * Hosts the login screen and turns each sign-in route into an app session. Google results come
 * back through onActivityResult and are exchanged for a Firebase credential, while Apple, Twitter
 * and email results come in as EventBus events on the main thread. Apple and Twitter tokens are
 * posted to the login API, and the reply is handed to a LoginResultObserver built around the
 * presenter. A successful email event or a successful handleLoginResult call ends in
 * onLoginSuccess, which stores the session and picks the next screen. The event handlers only
 * receive anything after initView has registered the activity.
 */
package xyz.valsazo.gptx.mvp.login

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import app.analytics.AnalyticsEvent
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import app.base.BasePresenter
import app.util.Analytics
import app.util.AppFlags
import app.util.LoadingUtils
import app.util.ViewUtils
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.tasks.OnCompleteListener
import com.gyf.immersionbar.ImmersionBar
import android.app.Activity
import app.crypto2.AppRouter
import app.tasks.SwitchRunnable
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import app.util.ResUtils
import app.util.ToastUtils
import app.viewbinding.ImageRowBinding
import xyz.valsazo.gptx.AppGlobals
import org.greenrobot.eventbus.Subscribe
import login.LoginClickHandler
import login.LoginOptionsProvider
import app.login.LoginResultObserver
import app.login.ProfileContract
import app.login.ProfilePresenter
import app.login.SignInRequestFactory
import chat.callbacks.GlobalEventObserver
import org.greenrobot.eventbus.ThreadMode
import push.IdWrapper
import app.network.RequestUtils
import app.storage.AppStorage
import androidx.viewbinding.ViewBindings
import app.media.AppUpdateHelper
import app.media.PolicyLinkSpan
import app.media.UserDataCache
import androidx.viewbinding.ViewBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.event.AppleCallbackEvent
import xyz.valsazo.gptx.model.event.EmailLoginSuccessEvent
import xyz.valsazo.gptx.model.event.TwitterCallbackEvent
import xyz.valsazo.gptx.model.req.AppleLoginReq
import xyz.valsazo.gptx.model.req.TwitterLoginReq
import xyz.valsazo.gptx.model.resp.LoginResp
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class LoginActivity : BaseActivity(), ProfileContract {
    companion object {
        /** Opens the login hub from [activity]. */
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
        }
    }

    /**
     * Request codes matched in onActivityResult: 2 reads a One Tap credential through
     * signInClient, and 3 reads an account through the classic GoogleSignIn API.
     */
    val googleSignInRequestCode = 2
    val googleAuthRequestCode = 3
    /**
     * Lazy, so a Handler is only created on first access; onDestroy reads it, which creates one if
     * nothing used it earlier.
     */
    private val mainHandler: Lazy<Handler> =
        lazy { Handler(Looper.getMainLooper()) }
    private val firebaseAuth: Lazy<FirebaseAuth> =
        lazy { FirebaseAuth.getInstance() }
    /**
     * These three are plain Kotlin Lazy values whose initializers run on the first .value read;
     * loginOptions feeds googleSignInClient.
     */
    val loginOptions = lazy(LoginOptionsProvider(this))
    val signInClient = lazy { Identity.getSignInClient(this) }
    val loginViewModelLazy = lazy(SignInRequestFactory(this))

    /** Google's classic sign-in screen, shown when One Tap cannot offer an account. */
    val googleSignInClient: GoogleSignInClient
        get() = GoogleSignIn.getClient(this, loginOptions.value)

    /**
     * Exchanges the Google result for a Firebase sign-in. Both request codes follow the same
     * pattern: take the ID token from the intent, wrap it in a GoogleAuthProvider credential, sign
     * in, then pass the result and token to SwitchRunnable on completion. An ApiException hides
     * the loading indicator and shows the generic failure toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any non-OK result, for any request code, only hides the loader and returns before
        // super.onActivityResult is called.
        if (resultCode != RESULT_OK) {
            LoadingUtils.hideLoading()
            return
        }
        val auth = firebaseAuth
        when (requestCode) {
            googleSignInRequestCode -> {
                // A null intent skips the whole branch, so the loader stays as it is.
                data?.let {
                    try {
                        val signInCredential = (this.signInClient.value as SignInClient).getSignInCredentialFromIntent(it)
                        val idToken = signInCredential.googleIdToken
                        val credential = GoogleAuthProvider.getCredential(idToken, null)
                        auth.value.signInWithCredential(credential).addOnCompleteListener(
                            this,
                            OnCompleteListener { task -> SwitchRunnable(15, if (task.isSuccessful) task.result else null, idToken, this).run() }
                        )
                    } catch (e: ApiException) {
                        LoadingUtils.hideLoading()
                        ToastUtils.showToast(this, this.getString(R.string.s_login_failed))
                    }
                }
            }

            googleAuthRequestCode -> {
                data?.let {
                    try {
                        val signedInAccount = GoogleSignIn.getSignedInAccountFromIntent(it)
                        // getResult throws ApiException when the sign-in task failed, which sends
                        // control to the catch below.
                        val account = signedInAccount.getResult(ApiException::class.java)
                        val idToken = account.idToken
                        val credential = GoogleAuthProvider.getCredential(idToken, null)
                        auth.value.signInWithCredential(credential).addOnCompleteListener(
                            this,
                            OnCompleteListener { task -> SwitchRunnable(15, if (task.isSuccessful) task.result else null, idToken, this).run() }
                        )
                    } catch (e: ApiException) {
                        LoadingUtils.hideLoading()
                        ToastUtils.showToast(this, this.getString(R.string.s_login_failed))
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs on the main thread. It posts the Apple token to the login API with accountSource 4, and
     * the reply goes to LoginResultObserver with argument 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppleCallbackEvent(event: AppleCallbackEvent) {
        LoadingUtils.showLoading(this, false, true)
        val loginPresenter = presenter as ProfilePresenter
        val token = event.token
        val api = RequestManager.api()
        // If serialising the request throws, the call is still made, but with an empty body.
        val body = try {
            val req = AppleLoginReq()
            req.token = token
            req.accountSource = 4
            RequestUtils.toRequestBody(req)
        } catch (e: Exception) {
            RequestUtils.emptyRequestBody()
        }
        val call = api.loginUser(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val activity: RxAppCompatActivity = loginPresenter.view as BaseActivity
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so a
        // late reply does not reach a dead screen.
        call.compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(LoginResultObserver(loginPresenter, 0))
    }

    override fun onDestroy() {
        // Passing null drops every pending callback and message on this handler.
        this.mainHandler.value.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmailLoginSuccessEvent(event: EmailLoginSuccessEvent) {
        // An event without a response is ignored, and no loader is shown.
        val resp = event.resp ?: return
        LoadingUtils.showLoading(this, false, true)
        this.onLoginSuccess(resp)
    }

    override fun onPause() {
        super.onPause()
        // The flag is only written while AppFlags.isFirstInstall() holds; later pauses overwrite
        // it with the same value.
        if (AppFlags.isFirstInstall()) {
            // Records "login_page" as the first background source, only when AppFlags.isFirstInstall() holds.
            AppStorage.prefs.edit().putString("analysic_first_background_source", "login_page").apply()
        }
    }

    /**
     * Same flow as the Apple handler, but the request carries state and code with accountSource 3,
     * and the observer gets argument 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTwitterCallbackEvent(event: TwitterCallbackEvent) {
        LoadingUtils.showLoading(this, false, true)
        val loginPresenter = presenter as ProfilePresenter
        val state = event.state
        val authCode = event.authCode
        val api = RequestManager.api()
        val body = try {
            val req = TwitterLoginReq()
            req.state = state
            req.code = authCode
            req.accountSource = 3
            RequestUtils.toRequestBody(req)
        } catch (e: Exception) {
            RequestUtils.emptyRequestBody()
        }
        val call = api.loginUser(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val activity: RxAppCompatActivity = loginPresenter.view as BaseActivity
        call.compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(LoginResultObserver(loginPresenter, 2))
    }

    override fun createPresenter(): BasePresenter<*> =
        ProfilePresenter(this)

    /**
     * Inflates the layout and checks each required view in a fixed order. Before each lookup, id
     * is set to the view being checked, so the exception names the first missing one. Some views
     * are only checked for presence; only six are passed into ImageRowBinding.
     */
    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_login, null, false)
        var id = R.id.btn_apple_login
        val appleButton = ViewBindings.findChildViewById(view, R.id.btn_apple_login) as ImageView?
        if (appleButton != null) {
            id = R.id.btn_email_login
            val emailButton = ViewBindings.findChildViewById(view, R.id.btn_email_login) as ImageView?
            if (emailButton != null) {
                id = R.id.btn_twitter_login
                val twitterButton = ViewBindings.findChildViewById(view, R.id.btn_twitter_login) as ImageView?
                if (twitterButton != null) {
                    id = R.id.iv_login_bg
                    if (ViewBindings.findChildViewById(view, R.id.iv_login_bg) as ImageView? != null) {
                        id = R.id.iv_logo
                        if (ViewBindings.findChildViewById(view, R.id.iv_logo) as ImageView? != null) {
                            id = R.id.ln_login
                            val loginLayout = ViewBindings.findChildViewById(view, R.id.ln_login) as LinearLayout?
                            if (loginLayout != null) {
                                id = R.id.ln_other_third_login
                                if (ViewBindings.findChildViewById(view, R.id.ln_other_third_login) as LinearLayout? != null) {
                                    id = R.id.status_view
                                    if (ViewBindings.findChildViewById(view, R.id.status_view) as StatusBarView? != null) {
                                        id = R.id.tv_airdrop_tip
                                        if (ViewBindings.findChildViewById(view, R.id.tv_airdrop_tip) as TextView? != null) {
                                            id = R.id.tv_policy
                                            val policyText = ViewBindings.findChildViewById(view, R.id.tv_policy) as TextView?
                                            if (policyText != null) {
                                                id = R.id.tv_title
                                                if (ViewBindings.findChildViewById(view, R.id.tv_title) as TextView? != null) {
                                                    return ImageRowBinding(
                                                        view as ConstraintLayout, appleButton, emailButton,
                                                        twitterButton, loginLayout, policyText
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; id still holds that view's ID.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {
    }

    override fun initView() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true)
        immersionBar.transparentStatusBar()
        immersionBar.fitsSystemWindows(false)
        val color = ResUtils.getColor(this, R.color.color_39F881)
        immersionBar.statusBarColorInt(color)
        immersionBar.init()

        // Must run before any login event is posted, or the @Subscribe handlers above never fire.
        registerEventBus()

        // The analytics event is only sent on a first install.
        if (AppFlags.isFirstInstall()) {
            Analytics.logEvent(AnalyticsEvent("nuser_show_login_page"))
        }
        (binding as ImageRowBinding).titleText.movementMethod = LinkMovementMethod.getInstance()
        (binding as ImageRowBinding).titleText.text = SpannableStringBuilder(AppGlobals.context.getString(R.string.s_login_policy)).apply {
            try {
                val label = AppGlobals.context.getString(R.string.s_login_terms_text)
                var start = this.indexOf(label)
                // A missing label falls back to offset 0. For example, a 12-character label that
                // is not found gets spans over characters 0 to 12. If that range runs past the
                // text, setSpan throws and the catch keeps whatever spans were already set.
                if (start < 0) start = 0
                val end = start + label.length
                this.setSpan(
                    PolicyLinkSpan(0),
                    start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                this.setSpan(
                    ForegroundColorSpan(ResUtils.getColor(AppGlobals.context, R.color.black)),
                    start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val privacyLabel = AppGlobals.context.getString(R.string.s_login_policy_text)
                var privacyStart = this.indexOf(privacyLabel)
                if (privacyStart < 0) privacyStart = 0
                val privacyEnd = privacyStart + privacyLabel.length
                this.setSpan(
                    PolicyLinkSpan(1),
                    privacyStart, privacyEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                this.setSpan(
                    ForegroundColorSpan(ResUtils.getColor(AppGlobals.context, R.color.black)),
                    privacyStart, privacyEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        (binding as ImageRowBinding).titleText.highlightColor = 0
        // Each of the four views gets its own LoginClickHandler index, 0 to 3, which tells them
        // apart.
        ViewUtils.singleClick((binding as ImageRowBinding).contentPanel, LoginClickHandler(this, 0))
        ViewUtils.singleClick((binding as ImageRowBinding).firstImage, LoginClickHandler(this, 1))
        ViewUtils.singleClick((binding as ImageRowBinding).thirdImage, LoginClickHandler(this, 2))
        ViewUtils.singleClick((binding as ImageRowBinding).secondImage, LoginClickHandler(this, 3))
    }

    /**
     * Always hides the loader first. Success needs both the flag and a non-null response. Error
     * code 100006 shows the server's own message; every other failure shows the generic failure
     * string.
     */
    fun handleLoginResult(success: Boolean, resp: LoginResp?, errorCode: Int, errorMsg: String) {
        LoadingUtils.hideLoading()
        if (success && resp != null) {
            this.onLoginSuccess(resp)
        } else {
            if (errorCode == 100006) {
                ToastUtils.showToast(this, errorMsg)
            } else {
                ToastUtils.showToast(this, this.getString(R.string.s_login_failed))
            }
        }
    }

    /**
     * Caches the profile, then stores the token both in the in-memory config and in prefs under
     * user_token before any follow-up request is made.
     */
    fun onLoginSuccess(resp: LoginResp) {
        val userData = UserDataCache.userHolder
        userData.userProfile = resp.userProfile

        val accessToken = resp.accessToken
        AppGlobals.config.token = accessToken
        val appStorage = AppStorage.prefs
        appStorage.edit().putString("user_token", accessToken).apply()

        val fcmToken = IdWrapper.fcmToken
        // Only a non-empty FCM token is uploaded.
        if (!TextUtils.isEmpty(fcmToken)) {
            AppUpdateHelper.uploadFcmToken(fcmToken)
        }

        // The chat-records request is only made for VIP users, and its result goes to
        // GlobalEventObserver(6).
        if (userData.isVip()) {
            RequestManager.api().getChatRecords(1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(GlobalEventObserver(6))
        }

        // Only newUser == 1 counts as new: it opens the referral-code screen, sends the
        // character-chat request and saves new_user = true. Any other value opens the main screen
        // and saves false.
        if (resp.newUser == 1) {
            EnterReferralCodeActivity.start(this@LoginActivity)

            RequestManager.api().sendCharacterChat().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(GlobalEventObserver(7))
            appStorage.edit().putBoolean("new_user", true).apply()
        } else {
            AppRouter.openMainWithUri(this, null)
            appStorage.edit().putBoolean("new_user", false).apply()
        }
        // Runs on both paths, so this screen leaves the back stack.
        this.finish()
    }
}
