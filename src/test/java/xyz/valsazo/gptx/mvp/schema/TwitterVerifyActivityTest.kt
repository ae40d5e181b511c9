/*
 * Walks a signed-in user from the rewards tab's verify button through X's authorization page and
 * back through the app's callback link, then checks that the tab shows the account as verified.
 * The steps must run in this order, because the state that the callback carries exists only once
 * the verify page's WebView has loaded its authorization URL.
 */
package xyz.valsazo.gptx.mvp.schema

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.viewbinding.WebPageBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import xyz.valsazo.gptx.testing.RewardsDriver

/** The rewards tab links the user's X account through X's page and the app's callback link. */
@RunWith(GptxTestRunner::class)
class TwitterVerifyActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun xAccountIsLinkedThroughTheCallbackLink() {
        val tab = RewardsDriver.rewardsTab("linkx@example.com")
        val account = tab.account
        assertEquals(View.VISIBLE, account.binding.btnVerifyTwitter.visibility)
        account.binding.btnVerifyTwitter.performClick()
        val page = AppDriver.awaitScreen(tab.main) as TwitterVerifyActivity
        val webView: WebView = (page.binding as WebPageBinding).webView
        // The page loads its URL only after work that reaches the main thread later, so this loop
        // idles the main looper in real time for up to 10 s; the state read below depends on a URL
        // having been loaded.
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The user authorises on X's page, which redirects to the app's callback with its state.
        val state = Uri.parse(shadowOf(webView).lastLoadedUrl).getQueryParameter("state")
        // The state must be the one from the loaded URL, so the callback answers this page's own
        // authorization.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("gptx://twitter/callback?state=$state&code=x-link-code"))
        // resolveActivity picks the activity whose manifest filter answers the callback link, and
        // setClassName names it, because AppDriver.open needs an explicit component.
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo
        AppDriver.open(link.setClassName(target.packageName, target.name))
        // followUntil gives up after its default 5 s, so the assert that follows is what fails if
        // the callback never finishes the page.
        AppDriver.followUntil(page) { page.isFinishing }
        assertTrue(page.isFinishing)

        // The tab learns about the link from requests that answer on other threads, so the test
        // waits for the button to hide before it checks the verified row.
        AppDriver.followUntil(tab.main) { account.binding.btnVerifyTwitter.visibility == View.GONE }
        assertEquals(View.GONE, account.binding.btnVerifyTwitter.visibility)
        assertEquals(View.VISIBLE, account.binding.lnVerifiedContainer.visibility)
    }
}
