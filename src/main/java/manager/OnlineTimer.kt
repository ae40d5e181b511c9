package manager

import java.util.Timer
import java.util.TimerTask

/**
 * Counts how long the main screen has been open in this process, in whole seconds. MainActivity
 * starts it once and, when destroyed, cancels it and zeroes the count.
 */
object OnlineTimer {

    private const val TICK_MILLIS = 1000L

    @JvmField
    var isStarted: Boolean = false

    @JvmField
    var timer: Timer? = null

    @Volatile
    @JvmField
    var elapsedMillis: Long = 0L

    @JvmStatic
    fun start() {
        isStarted = true
        timer?.cancel()
        val newTimer = Timer("online-timer", true)
        newTimer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                elapsedMillis += TICK_MILLIS
            }
        }, TICK_MILLIS, TICK_MILLIS)
        timer = newTimer
    }
}
