/*
 * Signs a user in, posts today's check-in straight to the mission reward endpoint, then opens the
 * CXT detail screen by intent and checks that its list shows the check-in with its points. The
 * check-in call runs synchronously and is done before the screen opens, so the award already
 * exists when the screen asks for its rows.
 */
package xyz.valsazo.gptx.mvp.cxt.detail

import android.content.Intent
import databinding.ActivityCxtDetailBinding
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/**
 * The CXT details list the day's points by what earned them. Nothing in the app opens the
 * screen, so the test opens it by intent for a signed-in user.
 */
@RunWith(GptxTestRunner::class)
class CXTDetailActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun todaysCheckInIsListed() {
        // signedIn returns the session JSON, and its access_token authorises the direct API call
        // below.
        val token = AppDriver.signedIn("cxt@example.com")["access_token"].asString
        // The path is appended with no separator, so the gptx.api.host property must end with a
        // slash.
        val checkIn = Request.Builder().url(System.getProperty("gptx.api.host") + "gptx/v1/mission/reward")
            .header("Authorization", "Bearer $token").post("".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(checkIn).execute().close()

        val detail = AppDriver.open(Intent(RuntimeEnvironment.getApplication(), CXTDetailActivity::class.java)) as CXTDetailActivity
        val list = (detail.viewBinding as ActivityCxtDetailBinding).recycleView
        // The rows arrive after the screen's request answers, so the test keeps driving it until
        // the award text shows. The asserts print every shown text, which explains a timeout.
        AppDriver.followUntil(detail) { AppDriver.texts(list).contains("+10") }
        val shown = AppDriver.texts(list)
        assertTrue(shown.toString(), shown.contains("+10"))
        assertTrue(shown.toString(), shown.contains("Daily check-in"))
    }
}
