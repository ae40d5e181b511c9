package app.util

import android.os.Bundle
import android.util.Log
import app.analytics.AnalyticsEvent

/**
 * The app's analytics events. Firebase Analytics cannot be had here, so this records each event
 * instead of sending it: it is written to the log and the latest [MAX_EVENTS] stay readable through
 * [recentEvents].
 */
object Analytics {
    private const val TAG = "Analytics"
    private const val MAX_EVENTS = 100

    private val events = ArrayDeque<AnalyticsEvent>()

    /** Records [event] with its parameters. */
    @JvmStatic
    fun logEvent(event: AnalyticsEvent) {
        synchronized(events) {
            if (events.size == MAX_EVENTS) events.removeFirst()
            events.addLast(event)
        }
        Log.i(TAG, event.toString())
    }

    /** Records a tap on a login button; [method] is "google", "apple", "twitter" or "email". */
    @JvmStatic
    fun trackLoginMethod(method: String) {
        logEvent(eventWithMethod("login_method", method))
    }

    /** Records a finished login through [method]. */
    @JvmStatic
    fun trackLoginSuccess(method: String) {
        logEvent(eventWithMethod("login_success", method))
    }

    /** The recorded events, oldest first. */
    @JvmStatic
    fun recentEvents(): List<AnalyticsEvent> = synchronized(events) { events.toList() }

    private fun eventWithMethod(name: String, method: String): AnalyticsEvent {
        val event = AnalyticsEvent(name)
        val params = Bundle()
        params.putString("method", method)
        event.bundle = params
        return event
    }
}
