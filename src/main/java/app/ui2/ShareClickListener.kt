/*
 * Click handler for BadgesDetailDialog: mode 0 dismisses it, and any other mode renders
 * captureView to a file and shares it as an image from the current activity.
 */
package app.ui2

import android.widget.ImageView
import android.widget.TextView
import app.util.ShareUtils
import app.lifecycle2.ActivityTracker
import app.util.ViewUtils

class ShareClickListener(private val dialog: BadgesDetailDialog, private val mode: Int
) : (Any) -> Unit {

    override fun invoke(view: Any) {
        when (mode) {
            0 -> {
                view as ImageView
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                view as TextView
                val file = ViewUtils.captureToFile(dialog.captureView)
                // If the capture yields no file or the file is missing, the click silently does
                // nothing.
                if (file != null && file.exists()) {
                    ShareUtils.shareImage(ActivityTracker.currentActivity?.get(), file.absolutePath)
                }
            }
        }
    }
}
