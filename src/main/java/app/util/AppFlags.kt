package app.util

import android.content.SharedPreferences
import app.storage.AppStorage
import xyz.valsazo.gptx.AppGlobals

/** Flags the screens check before counting new-user events, asking for a rating or picking a host. */
object AppFlags {
    private val prefs: SharedPreferences
        get() = AppStorage.prefs

    /**
     * True on the run that opened the guide, when SplashActivity found no "pref_guid" and stored
     * "first_install". The new-user ("nuser_") events and the first background source are recorded
     * only then.
     */
    @JvmStatic
    fun isFirstInstall(): Boolean = prefs.getBoolean("first_install", false)

    /** True once the user chose to rate the app in RateUsDialog; the dialog is not offered again. */
    @JvmStatic
    fun hasRatedApp(): Boolean = prefs.getBoolean("google_play_rating_status", false)

    /** True when the app talks to the test backend, so links go to the test bot and host. */
    @JvmStatic
    fun isTestEnv(): Boolean = AppGlobals.config.debug
}
