package app.media

import app.util.MainExecutor

/**
 * The main-thread poster that stream and timer callbacks hand their results to: DEFAULT is the
 * app's MainExecutor (post, execute, handler).
 */
object Schedulers {
    @JvmField
    val DEFAULT: MainExecutor = MainExecutor
}
