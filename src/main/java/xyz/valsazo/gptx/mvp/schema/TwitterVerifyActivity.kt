/*
 * Hosts the X authorization page in a WebView and completes the sign-in. readIntentData takes the
 * page address from the extra_url extra. initView configures the WebView and registers this
 * activity on the EventBus, and onReady loads whatever url then holds. When the redirect reaches
 * TwitterCallbackActivity, its event arrives here on the main thread, and the state and code are
 * sent to the server with the reply handled by ResponseObserver.
 */
package xyz.valsazo.gptx.mvp.schema

import xyz.valsazo.gptx.http.network.RequestManager
import androidx.viewbinding.ViewBinding
import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.LoadingUtils
import com.google.firebase.sessions.j_2
import org.greenrobot.eventbus.Subscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
// One client serves every sign-in WebView; kind 3 is this screen.
import webview.AuthWebViewClient as SchemaWebViewClient
import org.greenrobot.eventbus.ThreadMode
import app.base.BaseActivity
import app.base.BasePresenter
import androidx.viewbinding.ViewBindings
import app.viewbinding.WebPageBinding
import app.ui2.ResponseObserver
import app.network.RequestUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.event.TwitterCallbackEvent
import xyz.valsazo.gptx.model.req.VerifyTwitterReq
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView
import app.login.PageTitleChromeClient

open class TwitterVerifyActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Starts empty and is overwritten in readIntentData; it becomes null when the extra_url extra
     * is absent.
     */
    var url: String? = ""

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks the WebView's history first and only closes the screen when there is no
            // earlier page. Either way the key is consumed by returning true.
            if ((binding as WebPageBinding).webView.canGoBack()) {
                (binding as WebPageBinding).webView.goBack()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun createPresenter(): BasePresenter<*>? {
        return null
    }

    override fun createViewBinding(): ViewBinding {
        val view: View = layoutInflater.inflate(R.layout.activity_twitter_verify, null, false)
        // id always names the view being checked, so the exception below reports the first
        // required child that is missing.
        var id = R.id.status_view
        if (ViewBindings.findChildViewById<StatusBarView>(view, R.id.status_view) != null) {
            id = R.id.title_view
            val titleView = ViewBindings.findChildViewById<CommonTitleView>(view, R.id.title_view)
            if (titleView != null) {
                id = R.id.webview
                val webView = ViewBindings.findChildViewById<WebView>(view, R.id.webview)
                if (webView != null) {
                    // A binding is built only when the status bar, title view and WebView all
                    // exist. The status bar is checked but not kept in the binding.
                    return WebPageBinding(view as ConstraintLayout, titleView, webView)
                }
            }
        }
        // Reached only when a check above failed; getResourceName turns the numeric id into its
        // full resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onReady() {
        (binding as WebPageBinding).webView.loadUrl(url)
    }

    override fun initView() {
        initStatusBar()
        // X's code comes back through TwitterCallbackActivity as a TwitterCallbackEvent.
        registerEventBus()
        val webSettings: WebSettings = (binding as WebPageBinding).webView.settings
        //允许WebView使用File协议
        webSettings.allowFileAccess = true
        //允许加载本地图片等内容
        webSettings.allowContentAccess = true
        webSettings.builtInZoomControls = false// 设置显示放大缩小的图标
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = false
        // JavaScript and DOM storage are enabled, and the fixed mobile user agent below is sent
        // with every page request.
        webSettings.javaScriptEnabled = true
        webSettings.userAgentString = "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Mobile Safari/537.36"
        (binding as WebPageBinding).webView.setWebViewClient(SchemaWebViewClient(this, 3))
        (binding as WebPageBinding).webView.setWebChromeClient(PageTitleChromeClient(this, 2))
    }

    override fun readIntentData() {
        url = intent.getStringExtra("extra_url")
    }

    /**
     * twitter 登录授权回调
     *
     * @param event
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTwitterCallbackEvent(event: TwitterCallbackEvent) {
        // Shows the loading indicator while the authorization code is being submitted.
        LoadingUtils.showLoading(this, false, true)
        val state = event.state
        val auth_code = event.authCode
        val callback = j_2(this, 19)
        val api = RequestManager.api()
        // If building the request body throws, an empty body is sent instead, so the request is
        // still made.
        val body = try {
            val req = VerifyTwitterReq()
            req.state = state
            req.code = auth_code
            RequestUtils.toRequestBody(req)
        } catch (e: Exception) {
            RequestUtils.emptyRequestBody()
        }
        // The call runs on the io scheduler and delivers its result on the main thread.
        api.submitTwitterAuthCode(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResponseObserver(callback, 23))
    }

}
