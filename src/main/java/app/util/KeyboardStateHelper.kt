package app.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches a screen's soft keyboard. The keyboard counts as open when it covers more than a
 * quarter of the window's content; the covered height is what the listener gets.
 */
object KeyboardStateHelper {

    /**
     * Reports each change of the keyboard's state (and of its height while open) to [listener],
     * for as long as the activity's window lives.
     */
    @JvmStatic
    fun register(activity: Activity, listener: KeyboardVisibilityListener) {
        val content = activity.findViewById<View>(android.R.id.content)
        content.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(content, listener))
    }

    /**
     * Same as register, with one callback: [onChange] gets whether the keyboard is open and the
     * height it covers (0 when closed).
     */
    @JvmStatic
    fun observe(activity: Activity, onChange: (visible: Boolean, keyboardHeight: Int) -> Unit) {
        register(activity, object : KeyboardVisibilityListener {
            override fun onKeyboardShown(height: Int) = onChange(true, height)

            override fun onKeyboardHidden() = onChange(false, 0)
        })
    }

    private class KeyboardLayoutListener(
        private val content: View,
        private val listener: KeyboardVisibilityListener,
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        private val visible = Rect()
        private var shownHeight = 0

        override fun onGlobalLayout() {
            content.getWindowVisibleDisplayFrame(visible)
            val rootHeight = content.rootView.height
            val covered = rootHeight - visible.bottom
            val open = covered > rootHeight / 4
            if (open && covered != shownHeight) {
                shownHeight = covered
                listener.onKeyboardShown(covered)
            } else if (!open && shownHeight != 0) {
                shownHeight = 0
                listener.onKeyboardHidden()
            }
        }
    }
}
