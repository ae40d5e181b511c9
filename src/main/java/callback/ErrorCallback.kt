package callback

/**
 * Told when preparing a file (an image's compression) failed, with the cause.
 */
interface ErrorCallback {
    fun onError(t: Throwable)
}
