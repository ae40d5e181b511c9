/*
 * Shows the splash logo, records first-stay analytics state and default preferences, and after one
 * second hands off to a TaskRunnable built with this activity. onCreate does this in a fixed
 * order. The androidx splash screen is installed before super.onCreate, and a relaunch on top of
 * an existing task exits early. Only then are preferences written and requests or delayed tasks
 * started. The delayed hand-off runs on mainHandler, which onDestroy clears.
 */
package xyz.valsazo.gptx.mvp.launcher

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import app.base.BasePresenter
import app.base.DefaultPresenter
import app.util.MainExecutor
import app.media.UserDataCache
import app.viewbinding.ImageOnlyBinding
import chat.callbacks.GlobalEventObserver
import xyz.valsazo.gptx.AppGlobals
import androidx.viewbinding.ViewBinding
import startup.ShowFlags
import app.storage.AppStorage
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.analytics.AnalyticsEvent
import app.util.Analytics
import app.util.AppFlags
import app.task.TaskRunnable
import androidx.viewbinding.ViewBindings as ViewHelper
import xyz.valsazo.gptx.R

class SplashActivity : BaseActivity() {

    private lateinit var splashScreen: SplashScreen

    var launchUri: Uri? = null

    /**
     * Bound to the looper of the thread constructing the activity; the !! throws if that thread
     * has none.
     */
    private val mainHandler = Handler(Looper.myLooper()!!)

    override fun onCreate(savedInstanceState: Bundle?) {

        // installSplashScreen has to run before super.onCreate for the splash theme to be handled.
        val screen = installSplashScreen()
        splashScreen = screen
        super.onCreate(savedInstanceState)

        // When this activity is not the task root and the intent carries an action, the app is
        // already running in this task. The splash then closes at once, and none of the setup
        // below runs.
        if (!isTaskRoot && intent.action != null) {
            finish()
            return
        }

        // Seconds since the epoch, not milliseconds.
        val currentTime = System.currentTimeMillis() / 1000
        val storage = AppStorage.prefs
        storage.edit()
            .putLong("analysic_first_stay_start_time", currentTime).apply()
        storage.edit().putBoolean("analysic_first_stay_time_uploaded", false).apply()
        storage.edit().putBoolean("analysic_first_background_uploaded", false).apply()

        // -1 marks an unset value: the first launch stores 1, and later launches keep whatever is
        // already saved.
        val filterSearchSfwSelected = storage.getInt("filter_search_sfw_selected", -1)
        if (filterSearchSfwSelected == -1) {
            storage.edit().putInt("filter_search_sfw_selected", 1).apply()
        }

        if (UserDataCache.userHolder.isLoggedIn()) {
            RequestManager.api().getChatRecords(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GlobalEventObserver(6))
        }

        // The flag stops the 3-second check from being scheduled again while it stays set, such as
        // when the splash starts again in the same process.
        if (!ShowFlags.shown) {
            ShowFlags.shown = true
            // A new user who is still in the app 3 seconds after start is counted once.
            MainExecutor.postDelayed({
                if (AppFlags.isFirstInstall()) {
                    Analytics.logEvent(AnalyticsEvent("nuser_stay_3s"))
                }
            }, 3000L)
        }

        // The system splash is not held: this screen's own logo shows until the 1-second route.
        splashScreen.setKeepOnScreenCondition { false }

        // Runs after one second unless onDestroy removes it first.
        mainHandler.postDelayed(TaskRunnable(this, 26), 1_000)
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message, so the delayed hand-off never
        // runs against a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun createPresenter(): BasePresenter<*> {
        return DefaultPresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        val logo = ViewHelper.findChildViewById(view, R.id.logo) as ImageView?
        if (logo == null) {
            val resourceName = view.resources.getResourceName(R.id.logo)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return ImageOnlyBinding(view as ConstraintLayout, logo)
    }

    override fun loadData() {
    }

    override fun initView() {
        (AppGlobals.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }

    override fun readIntentData() {
        // The launch URI is kept as is, or null when the intent has no data.
        launchUri = intent?.data
        launchUri?.toString()
    }
}
