package login

import android.app.Activity
import android.view.View
import app.crypto2.AppRouter

/**
 * The new-user rewards screen's button: it opens the main screen and closes the rewards, which
 * ends the sign-up path.
 */
class EmptyResultListener(val activity: Activity, val kind: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        AppRouter.openMainWithUri(activity, null)
        activity.finish()
    }
}
