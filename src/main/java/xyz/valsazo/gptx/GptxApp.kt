package xyz.valsazo.gptx

import android.app.Application
import android.content.Intent
import app.lifecycle2.ActivityTracker
import app.storage.AppStorage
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
        // The saved token makes a returning user's requests signed from the first one on.
        val token = AppStorage.prefs.getString("user_token", "")
        AppGlobals.config = NetworkConfig(
            setting("gptx.api.host", R.string.api_host),
            setting("gptx.upload.host", R.string.upload_host),
            token, VERSION_NAME, packageName, "", false
        ) {
            // MainActivity's TokenExpiredReceiver takes the user back to login.
            sendBroadcast(Intent(ACTION_TOKEN_EXPIRED).setPackage(packageName))
        }
    }

    /** A host from the system property [key] when set (the start command and tests set it), else from resources. */
    private fun setting(key: String, res: Int): String = System.getProperty(key) ?: getString(res)

    companion object {
        const val VERSION_NAME = "3.1.0"
        const val ACTION_TOKEN_EXPIRED = "xyz.valsazo.gptx.ACTION_TOKEN_EXPIRED"
    }
}
