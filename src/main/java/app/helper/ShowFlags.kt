package app.helper

import android.net.Uri
import app.crypto2.AppRouter
import app.lifecycle2.ActivityTracker

/**
 * A page the app was asked to open (an in-app link) while the user was not signed in yet. The
 * account tab takes it on its first resume after sign-in and hands it to the main screen, which
 * opens links given as its intent's data.
 */
object ShowFlags {

    /** The pending link; "" or null when nothing waits. */
    @JvmField
    var pendingNavId: String? = ""

    /** Opens [link] through the main screen, from the activity on top. */
    @JvmStatic
    fun navigate(link: String) {
        val activity = ActivityTracker.currentActivity?.get() ?: return
        AppRouter.openMainWithUri(activity, Uri.parse(link))
    }
}
