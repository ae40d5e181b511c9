/*
 * A span that opens the terms page in WebViewActivity for linkType 0 and the privacy policy page
 * for any other value, from the foreground activity.
 */
package app.media

import android.text.style.ClickableSpan
import android.view.View
import app.lifecycle2.ActivityTracker
import xyz.valsazo.gptx.mvp.web.WebViewActivity

class PolicyLinkSpan(val linkType: Int) : ClickableSpan() {
    override fun onClick(view: View) {
        val activity = ActivityTracker.currentActivity?.get()
        when (linkType) {
            0 -> {
                WebViewActivity.open(activity, "https://app.example/terms")
            }
            else -> {
                WebViewActivity.open(activity, "https://app.example/privacy-policy")
            }
        }
    }
}
