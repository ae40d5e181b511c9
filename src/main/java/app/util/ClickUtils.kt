package app.util

import android.os.SystemClock
import android.view.View

/**
 * Guards against double taps, and binds click actions to views.
 */
object ClickUtils {
    private var lastClickTime = 0L
    private var lastViewId = 0

    /**
     * True when this tap on [viewId] comes less than [intervalMillis] after the last tap that was
     * let through on the same id (pass -1 to guard all taps together). A tap judged too fast is
     * not recorded, so a burst of taps is measured from its first one.
     */
    @JvmStatic
    @Synchronized
    fun isFastClick(viewId: Int, intervalMillis: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime > 0 && viewId == lastViewId && now - lastClickTime < intervalMillis) {
            return true
        }
        lastClickTime = now
        lastViewId = viewId
        return false
    }

    /** Calls [action] with the view itself on each click. */
    @JvmStatic
    fun <T : View> setOnClick(view: T, action: (T) -> Unit) {
        view.setOnClickListener { action(view) }
    }
}
