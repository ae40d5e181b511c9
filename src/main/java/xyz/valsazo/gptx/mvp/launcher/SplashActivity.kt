package xyz.valsazo.gptx.mvp.launcher

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.compose.ui.layout.i0_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import app.base.BasePresenter
import app.base.DefaultPresenter
import com.appsflyer.internal.l_2
import com.google.android.exoplayer2.i2_2
import core.TaskExecutor
import app.media.UserDataCache
import databinding.ActivitySplashBinding
import ek.e_2
import chat.callbacks.GlobalEventObserver
import org.bouncycastle.util.AppGlobals
import org.bouncycastle.util.d_2
import androidx.viewbinding.ViewBinding
import startup.ShowFlags
import storage.AppStorage
import t2.f_2
import app.task.TaskRunnable
import tj.c_2
import androidx.viewbinding.ViewBindings
import xyz.valsazo.gptx.R

class SplashActivity : BaseActivity() {

    private lateinit var splashScreen: f_2

    private var launchUri: Uri? = null

    /**
     * Activities are constructed on the main thread, so myLooper is non-null here.
     */
    private val mainHandler = Handler(Looper.myLooper()!!)

    override fun onCreate(savedInstanceState: Bundle?) {

        // Created and invoked before super.onCreate, so it runs ahead of anything the base class
        // does during creation.
        val screen = f_2(this)
        screen.a.a()
        splashScreen = screen
        super.onCreate(savedInstanceState)

        // A second non-root launch that has an action closes at once and returns, so none of the
        // preference resets or timers below run.
        if (!isTaskRoot && intent.action != null) {
            finish()
            return
        }

        // Integer division truncates to seconds: 5,999 ms gives 5.
        val currentTime = System.currentTimeMillis() / 1000
        val storage = AppStorage.store
        (storage.b as SharedPreferences).edit()
            .putLong("analysic_first_stay_start_time", currentTime).apply()
        // Both upload flags are reset on each pass through here, pairing them with the new start
        // time.
        i0_2.D(storage.b as SharedPreferences, "analysic_first_stay_time_uploaded", false)
        i0_2.D(storage.b as SharedPreferences, "analysic_first_background_uploaded", false)

        val filterSearchSfwSelected = (storage.b as SharedPreferences).getInt("filter_search_sfw_selected", -1)
        // -1 means never stored, so 1 is written only then and a stored 0 is kept.
        if (filterSearchSfwSelected == -1) {
            (storage.b as SharedPreferences).edit().putInt("filter_search_sfw_selected", 1).apply()
        }

        if (UserDataCache.instance.isLoggedIn()) {
            com.bumptech.glide.c_2.Q().getAppInitConfig(1)
                .e(e_2.a)
                .c(c_2.a())
                .a(GlobalEventObserver(6))
        }

        // ShowFlags.shown is static, so the 3-second task is posted at most once per process even
        // if this screen is created again.
        if (!ShowFlags.shown) {
            ShowFlags.shown = true
            TaskExecutor.instance.postDelayed(l_2(18), 3000L)
        }

        splashScreen.a.b(i2_2(16))

        // The 1-second task is cancelled in onDestroy, so it never runs after the activity is
        // destroyed.
        mainHandler.postDelayed(TaskRunnable(this, 26), 1_000)
    }

    override fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun createPresenter(): BasePresenter<*> {
        return DefaultPresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        val logo = ViewBindings.findChildViewById(view, R.id.logo) as ImageView?
        if (logo == null) {
            val resourceName = view.resources.getResourceName(R.id.logo)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return ActivitySplashBinding(view as ConstraintLayout, logo)
    }

    override fun loadData() {
    }

    /**
     * Clears every notification this app is currently showing.
     */
    override fun initView() {
        (AppGlobals.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }

    override fun readIntentData() {
        launchUri = intent?.data
        launchUri?.toString()
    }
}
