package utils

import android.content.Intent
import android.net.Uri
import app.config.AppLinks
import app.lifecycle2.ActivityTracker
import xyz.valsazo.gptx.AppGlobals

/**
 * The app's page on the Play Store, where the rate dialog's feedback button sends the user.
 */
object Store {

    /** Opens the store listing over the top screen, or from the app context when none is shown. */
    @JvmStatic
    fun openFeedback() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(AppLinks.playStoreUrl))
        val activity = ActivityTracker.currentActivity?.get()
        try {
            if (activity != null) {
                activity.startActivity(intent)
            } else {
                AppGlobals.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        } catch (e: Exception) {
            // No app can open the link (no store and no browser): nothing to show.
            e.printStackTrace()
        }
    }
}
