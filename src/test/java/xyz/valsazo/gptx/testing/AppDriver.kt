package xyz.valsazo.gptx.testing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import app.media.UserDataCache
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import xyz.valsazo.gptx.AppGlobals
import app.storage.AppStorage
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Drives the app as Android would from its launcher: the intent that the manifest's launcher filter
 * answers, each screen that the app starts opened in turn, and main-thread time let pass for its
 * timers.
 */
object AppDriver {

    private val opened = mutableListOf<Activity>()

    /** The screens opened, to close what an earlier test left open (its lists and galleries keep animating). */
    private val controllers = mutableListOf<org.robolectric.android.controller.ActivityController<out Activity>>()

    /**
     * A first install: the app keeps its preferences and session in process-wide objects, which
     * Robolectric's fresh Application per test does not reset, so each test starts by emptying them.
     */
    fun freshInstall() {
        // EventBus is process-wide too: screens of an earlier test would still get the events.
        opened.forEach { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) }
        opened.clear()
        // Their windows are taken down (as leaving a screen does), so nothing of theirs draws, scrolls
        // or binds rows any more.
        controllers.forEach { screen ->
            runCatching { screen.get().windowManager.removeViewImmediate(screen.get().window.decorView) }
        }
        controllers.clear()
        // The double-tap guard remembers the last tap's time, and each test's clock starts again.
        app.util.ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        // FileProvider keeps the folders it hands out per authority, and each test has its own.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
        AppStorage.prefs.edit().clear().commit()
        UserDataCache.userHolder.clear()
    }

    /**
     * A signed-in user, as a later start finds one: signs in at the backend stand-in with a Google
     * identity and keeps the token where the login screen stores it and GptxApp reads it at start.
     * Returns the login's data (access_token, profile, new_user).
     */
    fun signedIn(email: String): JsonObject {
        val body = JsonObject().apply {
            addProperty("account_source", 1)
            addProperty("email", email)
            addProperty("token", "google-id-token")
        }.toString().toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(System.getProperty("gptx.api.host") + "gptx/v1/user/login").post(body).build()
        val answer = OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()) }
        val data = answer.asJsonObject["data"].asJsonObject
        val token = data["access_token"].asString
        AppStorage.prefs.edit().putString("user_token", token).commit()
        AppGlobals.config.token = token
        return data
    }

    /** The launch intent that the manifest declares for this package. */
    fun launcherIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    }

    /** Creates, starts and resumes the activity that [intent] names. */
    fun open(intent: Intent): Activity {
        val screen = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(screen, intent)
        controllers.add(controller)
        return controller.setup().get().also { opened.add(it) }
    }

    /**
     * The user leaves [screen] for another app (a browser) and later comes back to it: it is paused
     * and stopped, [away] happens meanwhile, then it is started and resumed again.
     */
    fun awayAndBack(screen: Activity, away: () -> Unit) {
        val controller = controllers.single { it.get() === screen }
        controller.pause().stop()
        away()
        controller.restart().resume()
    }

    /** A configuration change (a rotation): [screen] is destroyed and made again from its saved state. */
    fun recreate(screen: Activity): Activity = controllers.single { it.get() === screen }.recreate().get()

    /** Lets [millis] of main-thread time pass, then opens every screen the app started; returns the last. */
    fun follow(from: Activity, millis: Long = 0): Activity {
        var top = from
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            // Screens of other apps (the system's account chooser, a browser) are left for the test
            // to answer.
            val next = app.peekNextStartedActivity() ?: return top
            if (next.component?.packageName != RuntimeEnvironment.getApplication().packageName) return top
            top = open(app.nextStartedActivity)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Waits (up to 10 s) for the app to start a screen, as it does when a request that runs off the
     * main thread comes back, then opens it and every screen it starts; returns the last.
     */
    fun awaitScreen(from: Activity): Activity {
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.packageName !=
            RuntimeEnvironment.getApplication().packageName &&
            System.currentTimeMillis() < deadline
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return follow(from)
    }

    /**
     * Lets main-thread time pass, opening what the app starts, until [done] holds or [timeoutMillis]
     * of real time are over: the backend stand-in's answers come back on OkHttp's and RxJava's own
     * threads in real time and only then reach the main thread. Returns the screen in front.
     */
    fun followUntil(from: Activity, timeoutMillis: Long = 5_000, done: () -> Boolean): Activity {
        val end = System.currentTimeMillis() + timeoutMillis
        var top = follow(from)
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            top = follow(top, 10)
        }
        return top
    }

    /** Draws [activity]'s window at phone size into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        // Lists and pagers add their rows during layout and their fragments on the main thread, so
        // the window is laid out again once those have run.
        repeat(2) {
            root.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY),
            )
            root.layout(0, 0, 1080, 2340)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888)
        // A picture Glide has just loaded fades in over its placeholder from the first frame that
        // draws it (300 ms): that frame is drawn, the fade's time passes, and the window is drawn
        // again, as a phone's screen shows it by then.
        root.draw(Canvas(bitmap))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        bitmap.eraseColor(0)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * A signed-in user who signed in with X, whose profile therefore shows a linked X account (the
     * chat screens ask for one): takes the state of an authorization URL, as the X login page hands
     * it back with [code]. Keeps the token as [signedIn] does and returns the login's data.
     */
    fun signedInWithX(code: String): JsonObject {
        val host = System.getProperty("gptx.api.host")
        val client = OkHttpClient()
        val authUrl = client.newCall(Request.Builder().url(host + "gptx/v1/auth/twitter/login-auth-url").build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject["data"].asJsonObject["auth_url"].asString }
        val body = JsonObject().apply {
            addProperty("account_source", 3)
            addProperty("state", authUrl.toHttpUrl().queryParameter("state"))
            addProperty("code", code)
        }.toString().toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(host + "gptx/v1/user/login").post(body).build()
        val data = client.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()) }.asJsonObject["data"].asJsonObject
        AppStorage.prefs.edit().putString("user_token", data["access_token"].asString).commit()
        AppGlobals.config.token = data["access_token"].asString
        return data
    }

    /**
     * Lets main-thread time pass (up to 10 s) until [done] holds, as the app's answers from other
     * threads (streams, requests) arrive through the main looper; returns whether it held.
     */
    fun awaitMain(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        return done()
    }

    /** The texts of every shown TextView in [view]'s tree, in drawing order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is android.widget.TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Opens [uri] as a link tapped in another app: the VIEW intent goes to the activity whose
     * manifest filter answers it, the app's own screens are opened in turn and its splash timer
     * runs. Returns the screen in front.
     */
    fun openLink(uri: String): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)).setPackage(app.packageName)
        intent.setClassName(app, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return follow(follow(open(intent)), 1_000)
    }
}
