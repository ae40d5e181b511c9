package xyz.valsazo.gptx

import android.app.Application
import android.content.Intent
import app.lifecycle2.ActivityTracker
import app.storage.AppStorage
import xyz.valsazo.gptx.http.network.callback.TokenExpireCallback
import xyz.valsazo.gptx.http.network.config.NetworkConfig

/**
 * The Application named in the manifest. It fills the global holder that screens, models and
 * requests read, tracks the activities, and sets up storage and the network config.
 */
class GptxApp : Application() {

    override fun onCreate() {
        super.onCreate()
        AppGlobals.context = this
        registerActivityLifecycleCallbacks(ActivityTracker)
        // The saved token makes a returning user's requests signed from the first one on. The
        // request layer keeps the config it was built with, so a process has one config object.
        val config = if (AppGlobals.isConfigSet()) AppGlobals.config else NetworkConfig()
        config.host = setting("gptx.api.host", R.string.api_host)
        config.uploadHost = setting("gptx.upload.host", R.string.upload_host)
        config.token = AppStorage.prefs.getString("user_token", "")
        config.versionName = VERSION_NAME
        config.appId = packageName
        config.appsflyer = ""
        // MainActivity's TokenExpiredReceiver takes the user back to login.
        config.callback = TokenExpireCallback {
            AppGlobals.context.sendBroadcast(Intent(ACTION_TOKEN_EXPIRED).setPackage(packageName))
        }
        AppGlobals.config = config
    }

    /** A host from the system property [key] when set (the start command and tests set it), else from resources. */
    private fun setting(key: String, res: Int): String = System.getProperty(key) ?: getString(res)

    companion object {
        const val VERSION_NAME = "3.1.0"
        const val ACTION_TOKEN_EXPIRED = "xyz.valsazo.gptx.ACTION_TOKEN_EXPIRED"
    }
}
