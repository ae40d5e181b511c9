package webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * WebView client of the sign-in pages: kind 1 Apple login, 2 Twitter login, 3 Twitter verify.
 * Web pages load in place. The provider ends by redirecting to the app's own scheme
 * (gptx://apple/callback, the Twitter callback), which is handed to the system as a VIEW intent, so
 * the callback activity reads the token or code and posts its event; the hosting screen closes on
 * that event.
 */
class AuthWebViewClient(val activity: Activity, val kind: Int) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return openOutside(request.url)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        return url != null && openOutside(Uri.parse(url))
    }

    /** True when [uri] is not a web page and was given to the system instead of the WebView. */
    private fun openOutside(uri: Uri): Boolean {
        val scheme = uri.scheme ?: return false
        if (scheme == "http" || scheme == "https") return false
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            // No app takes this link; the page stays where it is.
            e.printStackTrace()
        }
        return true
    }
}
