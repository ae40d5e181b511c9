package utils

/**
 * Flags for one-time hints in this app run.
 */
object ShowFlags {
    /** Whether a chat message's action popup has been shown. */
    @JvmStatic
    var shown = false
        private set

    /** Records that a message action popup was shown. */
    @JvmStatic
    fun markShown() {
        shown = true
    }
}
