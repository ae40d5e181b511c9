package app.storage

import android.content.Context
import android.content.SharedPreferences
import xyz.valsazo.gptx.AppGlobals

/**
 * The app's SharedPreferences: flags such as pref_guid, the login token and the cached profile.
 */
object AppStorage {
    @JvmStatic
    val prefs: SharedPreferences by lazy {
        AppGlobals.context.getSharedPreferences("gptx_prefs", Context.MODE_PRIVATE)
    }
}
