/*
 * WebChromeClient shared by several web screens, with mode choosing the behaviour. Modes 0 and 1
 * only forward to the default implementation. Mode 2 forwards titles and sets a fixed Twitter
 * title on a TwitterVerifyActivity. Any other mode drives a WebViewActivity's progress bar and
 * shows the page title unless the activity already has one. The activity passed in must match the
 * cast its mode uses.
 */
package app.login;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.viewbinding.WebPageBinding;
import app.viewbinding.WebTitleBinding;

import app.base.BaseActivity;

import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.mvp.schema.TwitterVerifyActivity;
import xyz.valsazo.gptx.mvp.web.WebViewActivity;

public final class PageTitleChromeClient extends WebChromeClient {
    public final BaseActivity activity;
    public final int mode;

    public PageTitleChromeClient(BaseActivity baseActivity, int i) {
        super();
        this.mode = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        switch (this.mode) {
            case 0:
                super.onProgressChanged(webView, i);
                return;
            case 1:
                super.onProgressChanged(webView, i);
                return;
            // Mode 2 changes only titles; progress is just forwarded.
            case 2:
                super.onProgressChanged(webView, i);
                return;
            default:
                super.onProgressChanged(webView, i);
                // Requires a WebViewActivity; the 0–100 progress value goes straight onto the bar.
                BaseActivity webViewActivity = (WebViewActivity) this.activity;
                int unused = WebViewActivity.DEFAULT_INT;
                ((WebTitleBinding) webViewActivity.binding).progressBar.setProgress(i);
                return;
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str) {
        switch (this.mode) {
            case 0:
                super.onReceivedTitle(webView, str);
                return;
            case 1:
                super.onReceivedTitle(webView, str);
                return;
            case 2:
                super.onReceivedTitle(webView, str);
                // Ignores the page title str and always shows the fixed string resource.
                TwitterVerifyActivity twitterVerifyActivity = (TwitterVerifyActivity) this.activity;
                int i = TwitterVerifyActivity.DEFAULT_INT;
                ((WebPageBinding) twitterVerifyActivity.binding).titleView.setTitle(twitterVerifyActivity.getString(R.string.s_twitter));
                return;
            default:
                WebViewActivity webViewActivity = (WebViewActivity) this.activity;
                // Forwards the activity's title, not the page's, to super; the page title reaches
                // the title bar only when the activity title is null or empty, e.g. a title of ""
                // shows the page title.
                super.onReceivedTitle(webView, webViewActivity.title);
                if (TextUtils.isEmpty(webViewActivity.title)) {
                    ((WebTitleBinding) webViewActivity.binding).titleBar.setTitle(str);
                    return;
                }
                return;
        }
    }
}
