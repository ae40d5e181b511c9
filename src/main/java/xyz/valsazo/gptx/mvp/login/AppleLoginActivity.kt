/*
 * Shows a web-based Apple sign-in page in a WebView, inside a window that is pinned to the bottom
 * of the screen and leaves 100 dp free at the top. initView sets up the window and the event bus,
 * then configures the WebView, and loadData loads the sign-in path on the test or production host
 * that AppFlags selects. The page stays open until the close button, a back press with no WebView
 * history left, or an AppleCallbackEvent finishes it.
 */
package xyz.valsazo.gptx.mvp.login

import android.os.Handler
import android.os.Looper
import android.transition.TransitionManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import app.login.PageTitleChromeClient
import app.base.BaseActivity
import app.base.BasePresenter
import app.base.DefaultPresenter
import app.util.KeyboardStateHelper
import app.util.SystemUtils
import app.util.AppFlags
import app.util.DisplayUtils
import app.util.ViewUtils
import app.viewbinding.LoginTwitterBinding
import app.character.ui.ActivityKeyboardListener
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
// One client serves every sign-in WebView; kind 1 is this screen.
import webview.AuthWebViewClient as AppleWebViewClient
import xyz.valsazo.gptx.model.event.AppleCallbackEvent

/**
 * Apple Login WebView Activity
 */
class AppleLoginActivity : BaseActivity() {

    val mainHandler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    override fun createViewBinding(): ViewBinding {
        // Every later access casts binding to LoginTwitterBinding, so the type returned here has
        // to stay the same.
        return LoginTwitterBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): BasePresenter<*> {
        return DefaultPresenter(this)
    }

    override fun loadData() {
        val binding = binding as LoginTwitterBinding
        val host = if (AppFlags.isTestEnv())
            "https://test.chat.example"
        else
            "https://app.chat.example"
        binding.webView.loadUrl("${host}/apple-auth")
    }

    override fun initView() {
        initStatusBar()
        initImmersionBar()
        changeWindowMatchParent()
        initWindowPadding()
        // The callback link's AppleCallbackEvent closes this page (onAppleCallbackEvent).
        registerEventBus()
        KeyboardStateHelper.register(this, ActivityKeyboardListener(this, 3))

        val binding = binding as LoginTwitterBinding

        val webSettings = binding.webView.settings
        webSettings.allowFileAccess = true
        webSettings.allowContentAccess = true
        webSettings.builtInZoomControls = false
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = false
        webSettings.javaScriptEnabled = true
        // A fixed mobile Chrome user-agent string replaces the WebView default for every page this
        // view loads.
        val userAgent = "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Mobile Safari/537.36"
        webSettings.userAgentString = userAgent
        binding.webView.webViewClient = AppleWebViewClient(this, 1)
        binding.webView.webChromeClient = PageTitleChromeClient(this, 0)
        ViewUtils.singleClick(binding.closeButton) { finish() }
    }

    /**
     * The page starts clear of the navigation bar, as it is with the keyboard hidden.
     */
    private fun initWindowPadding() {
        updateContainerMargin(this, false, 0)
    }

    /**
     * 窗口尺寸
     */
    private fun changeWindowMatchParent() {
        val layoutParams: WindowManager.LayoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        // Height is the screen height minus 100 dp. On a 2000 px screen at density 3 that is 2000
        // − 300 = 1700 px, and because gravity is BOTTOM the gap is left at the top.
        layoutParams.height = SystemUtils.getScreenHeight(this) - DisplayUtils.dpToPx(100)
        layoutParams.gravity = Gravity.BOTTOM
        // Reassigning the attributes is what applies the changed size and gravity to the window.
        window.attributes = layoutParams
    }

    /**
     * MAIN thread mode makes EventBus deliver this on the UI thread, so finish() runs there
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppleCallbackEvent(event: AppleCallbackEvent) {
        finish()
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message on this Handler, so nothing
        // posted to it runs after the activity is gone.
        mainHandler.value.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // 监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps through the WebView's own history, and the activity closes only
            // when there is nothing left to go back to. Returning true stops the system from also
            // handling the key.
            if ((binding as LoginTwitterBinding).webView.canGoBack()) {
                (binding as LoginTwitterBinding).webView.goBack()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /** Opens this screen from the login hub. */
        @JvmField
        val launcher = app.login.ScreenLauncher(AppleLoginActivity::class.java)

        @JvmStatic
        fun updateContainerMargin(activity: AppleLoginActivity, isShow: Boolean, keyboardHeight: Int) {
            // Bottom padding is the navigation bar height, plus the keyboard height only when
            // isShow is true. With a 48 px bar and an 800 px keyboard that gives 848 px, and 48 px
            // when the keyboard is hidden.
            val navBarHeight = ImmersionBar.getNavigationBarHeight(activity)
            val margin = if (isShow) {
                navBarHeight + keyboardHeight
            } else navBarHeight

            val clContainer = (activity.binding as LoginTwitterBinding).clContainer
            ViewUtils.setBottomPadding(clContainer, margin)
            // Starts a transition on the container so that its next layout change is animated
            // rather than abrupt.
            TransitionManager.beginDelayedTransition((activity.binding as LoginTwitterBinding).clContainer)
        }
    }
}
