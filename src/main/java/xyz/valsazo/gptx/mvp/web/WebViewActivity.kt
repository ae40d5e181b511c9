package xyz.valsazo.gptx.mvp.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.base.BasePresenter
import app.base.DefaultPresenter
import app.viewbinding.WebTitleBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView

/**
 * A page of the web (policy, terms, help) in the app's own screen. The url comes in the intent;
 * an optional preset title wins over the page's own title, which PageTitleChromeClient shows
 * otherwise, along with the loading progress.
 */
class WebViewActivity : BaseActivity() {

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"

        /** Chrome-client mode for this screen: any mode outside 0 to 2 drives a WebViewActivity. */
        @JvmField
        val DEFAULT_INT = 3

        @JvmStatic
        fun open(context: Context?, url: String?) {
            start(context, url)
        }

        @JvmStatic
        fun start(context: Context?, url: String?, title: String? = null) {
            if (context == null || url.isNullOrEmpty()) {
                return
            }
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }
    }

    @JvmField
    var url: String? = null

    /** A preset title; when null or empty the page's title is shown. */
    @JvmField
    var title: String? = null

    override fun readIntentData() {
        url = intent.getStringExtra(EXTRA_URL)
        title = intent.getStringExtra(EXTRA_TITLE)
    }

    override fun createPresenter(): BasePresenter<*> = DefaultPresenter(this)

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_web_view, null, false)
        var id = R.id.title_view
        val titleBar = ViewBindings.findChildViewById(view, R.id.title_view) as CommonTitleView?
        if (titleBar != null) {
            id = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar) as ProgressBar?
            if (progressBar != null) {
                id = R.id.web_view
                val webView = ViewBindings.findChildViewById(view, R.id.web_view) as WebView?
                if (webView != null) {
                    return WebTitleBinding(view as LinearLayout, titleBar, progressBar, webView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        val pageBinding = binding as WebTitleBinding
        pageBinding.titleBar.setTitle(title)
        pageBinding.webView.settings.javaScriptEnabled = true
        pageBinding.webView.settings.domStorageEnabled = true
        // Links stay in this screen; the progress bar hides once the page has loaded.
        pageBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                pageBinding.progressBar.visibility = View.GONE
            }
        }
        // What PageTitleChromeClient does in its WebViewActivity mode: progress to the bar, and
        // the page title to the title bar unless a preset title was given.
        pageBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                pageBinding.progressBar.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                super.onReceivedTitle(view, pageTitle)
                if (TextUtils.isEmpty(title)) {
                    pageBinding.titleBar.setTitle(pageTitle)
                }
            }
        }
    }

    override fun loadData() {
        url?.let { (binding as WebTitleBinding).webView.loadUrl(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val webView = (binding as WebTitleBinding).webView
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
