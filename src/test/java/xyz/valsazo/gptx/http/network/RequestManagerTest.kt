/*
 * Drives RequestManager's API calls end to end against the backend AppGlobals.config points at,
 * and checks how BaseObserver reports each outcome. Every call goes through call(). It subscribes
 * a Recorder on the IO scheduler and delivers on the main thread. It then pumps the Robolectric
 * main looper until the Recorder finishes, a token-expired broadcast appears or ten seconds pass.
 * The stored token is cleared before every test, so a request carries a Bearer token only after
 * the test sets config.token itself.
 */
package xyz.valsazo.gptx.http.network

import android.os.Looper
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import xyz.valsazo.gptx.AppGlobals
import xyz.valsazo.gptx.GptxApp
import xyz.valsazo.gptx.testing.GptxTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.http.network.common.BaseResponse
import xyz.valsazo.gptx.model.req.GoogleLoginReq
import xyz.valsazo.gptx.model.resp.LoginResp
import xyz.valsazo.gptx.model.resp.UserProfileResp

@RunWith(GptxTestRunner::class)
class RequestManagerTest {

    /** Records what BaseObserver hands to the screen: success or error. */
    private class Recorder<T> : BaseObserver<T>() {
        /**
         * Stays null when error() ends the call, so a caller reading data gets null on failure as
         * well as on timeout.
         */
        var data: T? = null
        var errorCode: Int? = null
        var done = false
        override fun success(data: T) { this.data = data; done = true }
        override fun error(code: Int, errorMsg: String?) { errorCode = code; done = true }
    }

    // GptxApp points this config at the backend stand-in that GptxTestRunner started.
    private val config get() = AppGlobals.config

    /**
     * Counts the ACTION_TOKEN_EXPIRED broadcasts Robolectric recorded as sent from the application
     * during the current test.
     */
    private fun tokenExpired(): Int = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
        .count { it.action == GptxApp.ACTION_TOKEN_EXPIRED }

    @Before
    fun setUp() {
        config.token = null
    }

    /** Runs the call as the app does (IO, then main thread) and idles the main looper until BaseObserver ends. */
    private fun <T> call(observable: Observable<BaseResponse<T>>): Recorder<T> {
        val recorder = Recorder<T>()
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(recorder)
        val deadline = System.currentTimeMillis() + 10_000
        // A rejected token ends with a broadcast and no callback, so the loop also stops at the
        // first broadcast instead of waiting out the deadline.
        while (!recorder.done && tokenExpired() == 0 && System.currentTimeMillis() < deadline) {
            // Observed values are posted to the main looper, which Robolectric runs only when it
            // is idled here; without this, success() and error() never fire.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Returned even if nothing arrived, so a timed-out call reads as data == null.
        return recorder
    }

    private fun googleLogin(email: String): LoginResp? {
        val req = GoogleLoginReq().apply { token = "google-id-token"; this.email = email; accountSource = 1 }
        val body = Gson().toJson(req).toRequestBody("application/json; charset=UTF-8".toMediaType())
        return call(RequestManager.api().loginUser(body)).data
    }

    @Test
    fun loginTokenIsSentAsBearerOnTheNextCalls() {
        val login = googleLogin("ada@example.com")!!
        // The first login for an email reports newUser 1; the second login below with the same
        // email reports 0.
        assertEquals(1, login.newUser)
        assertTrue(login.accessToken.isNotEmpty())
        assertEquals("ada@example.com", login.userProfile.email)

        // From here on, requests carry this token, and the profile call picks its user by it.
        config.token = login.accessToken
        // The stand-in answers the profile of the user whose Bearer token came with the request.
        val profile: UserProfileResp? = call(RequestManager.api().getUserProfile()).data
        assertEquals(login.userProfile.userId, profile?.userId)
        assertEquals(0, call(RequestManager.api().getChatRecords(1)).data?.hasMore)
        assertEquals(0, googleLogin("ada@example.com")!!.newUser)
        assertEquals(0, tokenExpired())
    }

    @Test
    fun rejectedTokenEndsInTokenExpiredCallbackNotError() {
        config.token = "not-a-token"
        val recorder = call(RequestManager.api().getChatRecords(1))
        // Exactly one broadcast and no callback: the rejection is reported only through the
        // token-expired path, never through error().
        assertEquals(1, tokenExpired())
        assertFalse(recorder.done)
    }
}
