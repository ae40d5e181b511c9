package app.util

/**
 * Told by [KeyboardStateHelper] when the soft keyboard opens (with its height in pixels) or closes.
 */
interface KeyboardVisibilityListener {
    fun onKeyboardShown(height: Int)

    fun onKeyboardHidden()
}
