/*
 * Shows a web sign-in page in a window that spans the full width and stops 100 dp short of the
 * top, loading an authorization URL that LifecyclePresenter fetches. onReady shows a loading
 * indicator and asks the presenter to load. onAuthUrlResult hides the indicator, then either loads
 * the URL into the WebView or posts a delayed task on the main-thread handler. The screen closes
 * when a TwitterCallbackEvent arrives on the event bus, or when the back key finds no WebView
 * history. onDestroy clears the handler so a pending delayed task cannot run after the activity is
 * gone.
 */
package xyz.valsazo.gptx.mvp.login

import androidx.viewbinding.ViewBinding

import android.os.Handler
import android.os.Looper
import android.transition.TransitionManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import android.webkit.WebSettings
import app.base.BaseActivity
import app.base.BasePresenter
import app.util.KeyboardStateHelper
import app.util.SystemUtils
import app.util.DisplayUtils
import app.util.ViewUtils
import app.character.ui.ActivityKeyboardListener
import app.util.LoadingUtils
import org.greenrobot.eventbus.Subscribe
import app.login.LifecycleContract
import app.login.LifecyclePresenter
import app.login.PageTitleChromeClient
import app.login.ViewClickLambda
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.ThreadMode
import app.task.TaskRunnable
import app.viewbinding.LoginTwitterBinding
// One client serves every sign-in WebView; kind 2 is this screen.
import webview.AuthWebViewClient as TwitterWebViewClient
import xyz.valsazo.gptx.model.event.TwitterCallbackEvent
import xyz.valsazo.gptx.model.resp.TwitterAuthUrlResp

class TwitterLoginActivity : BaseActivity(), LifecycleContract {

    /**
     * Bound to the main looper, so runnables posted from onAuthUrlResult run on the UI thread; it
     * is created lazily on first use.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    override fun onDestroy() {
        // Drops the task that onAuthUrlResult posts with a one-second delay, if the activity is
        // destroyed before it fires.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks the WebView's own history first and closes the screen only when there is
            // no page to return to; returning true consumes the key either way.
            if ((binding as LoginTwitterBinding).webView.canGoBack()) {
                (binding as LoginTwitterBinding).webView.goBack()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Delivered on the main thread because it finishes the activity; it only arrives after
     * registerEventBus in initView has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTwitterCallbackEvent(event: TwitterCallbackEvent) {
        finish()
    }

    companion object {
        /** Opens this screen from the login hub. */
        @JvmField
        val launcher = app.login.ScreenLauncher(TwitterLoginActivity::class.java)


        @JvmStatic
        fun updateContentMargin(activity: TwitterLoginActivity, withExtraMargin: Boolean, extraMargin: Int) {
            val barHeight = ImmersionBar.getNavigationBarHeight(activity)
            val marginTop = if (withExtraMargin) barHeight + extraMargin else barHeight
            ViewUtils.setBottomPadding((activity.binding as LoginTwitterBinding).clContainer, marginTop)
            TransitionManager.beginDelayedTransition((activity.binding as LoginTwitterBinding).clContainer)
        }

    }

    override fun createPresenter(): BasePresenter<*> {
        return LifecyclePresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        return LoginTwitterBinding.inflate(layoutInflater)
    }

    override fun onReady() {
        LoadingUtils.showLoading(true, true)
        (presenter as LifecyclePresenter).loadWithLifecycle()
    }

    override fun initView() {
        initStatusBar()
        initImmersionBar()
        val attributes: WindowManager.LayoutParams = window.attributes
        // -1 is MATCH_PARENT, so the window spans the full screen width.
        attributes.width = -1
        val screenHeight = SystemUtils.getScreenHeight(this)
        // The window is anchored to the bottom and is shorter than the screen by DisplayUtils.dpToPx(100), which
        // leaves a gap at the top.
        attributes.height = screenHeight - DisplayUtils.dpToPx(100)
        attributes.gravity = Gravity.BOTTOM
        window.attributes = attributes
        registerEventBus()
        KeyboardStateHelper.register(this, ActivityKeyboardListener(this, 4))
        val settings: WebSettings = (binding as LoginTwitterBinding).webView.getSettings()
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        settings.builtInZoomControls = false
        settings.domStorageEnabled = true
        settings.useWideViewPort = false
        settings.javaScriptEnabled = true
        // A fixed mobile user agent is sent with every WebView request instead of the system
        // default.
        settings.userAgentString = "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Mobile Safari/537.36"
        (binding as LoginTwitterBinding).webView.webViewClient = TwitterWebViewClient(this, 2)
        (binding as LoginTwitterBinding).webView.webChromeClient = PageTitleChromeClient(this, 1)
        ViewUtils.singleClick((binding as LoginTwitterBinding).closeButton, ViewClickLambda(this, 1))
    }

    fun onAuthUrlResult(success: Boolean, resp: TwitterAuthUrlResp?, errorMsg: String) {
        LoadingUtils.hideLoading()
        // A failed request, a null response, and a null or empty authUrl all take the same path:
        // no page is loaded and a task is posted to run after 1000 ms.
        if (!success || resp?.authUrl.isNullOrEmpty()) {
            handler.postDelayed(TaskRunnable(this, 29), 1000L)
            return
        }
        (binding as LoginTwitterBinding).webView.loadUrl(resp?.authUrl ?: "")
    }

}
