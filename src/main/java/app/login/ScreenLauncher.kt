package app.login

import android.app.Activity
import android.content.Intent

/** Opens one login screen (Apple, X/Twitter or email) on top of the login hub. */
class ScreenLauncher(private val screen: Class<out Activity>) {

    fun start(activity: Activity) {
        activity.startActivity(Intent(activity, screen))
    }
}
