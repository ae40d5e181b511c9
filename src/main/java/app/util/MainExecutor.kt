package app.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Runs work on the main thread through one Handler on the main Looper.
 */
object MainExecutor : Executor {

    @JvmStatic
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs [command] at once when called on the main thread, else posts it there. */
    override fun execute(command: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) command.run() else handler.post(command)
    }

    /** Always posts, so [runnable] runs after the current main-thread work even on the main thread. */
    @JvmStatic
    fun post(runnable: Runnable): Boolean = handler.post(runnable)

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean = handler.postDelayed(runnable, delayMillis)
}
