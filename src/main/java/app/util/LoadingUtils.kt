package app.util

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.widget.ProgressBar
import app.lifecycle2.ActivityTracker

/**
 * The one loading dialog of the app: a spinner over the current screen that the user cannot
 * dismiss. A screen shows it before a request and its observer hides it when the answer arrives.
 * Showing again replaces the dialog that is up, so there is never more than one.
 */
object LoadingUtils {
    private var dialog: Dialog? = null
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Shows the dialog over the top activity. Every caller passes two flags; what they selected
     * could not be recovered from the calls, and this dialog looks and behaves the same for all
     * four combinations.
     */
    @JvmStatic
    fun showLoading(firstFlag: Boolean, secondFlag: Boolean) {
        showLoading(ActivityTracker.currentActivity?.get(), firstFlag, secondFlag)
    }

    /** Shows the dialog over [activity]; nothing happens without one or once it is finishing. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun showLoading(activity: Activity?, firstFlag: Boolean, secondFlag: Boolean) {
        runOnMain {
            hideNow()
            if (activity == null || activity.isFinishing) return@runOnMain
            val loading = Dialog(activity)
            loading.setOwnerActivity(activity)
            loading.requestWindowFeature(Window.FEATURE_NO_TITLE)
            loading.setContentView(ProgressBar(activity))
            loading.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            loading.setCancelable(false)
            loading.setCanceledOnTouchOutside(false)
            loading.show()
            dialog = loading
        }
    }

    /** Hides the dialog if one is up. */
    @JvmStatic
    fun hideLoading() {
        runOnMain { hideNow() }
    }

    private fun hideNow() {
        val loading = dialog ?: return
        dialog = null
        val owner = loading.ownerActivity
        // Dismissing a dialog whose activity is already gone throws, and the window went with it.
        if (loading.isShowing && (owner == null || !owner.isDestroyed)) {
            loading.dismiss()
        }
    }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
