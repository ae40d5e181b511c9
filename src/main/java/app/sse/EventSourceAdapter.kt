package app.sse

import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

/**
 * okhttp-sse's EventSourceListener reduced to what a stream reader needs: the data of each event,
 * the end of the stream, and a failure with or without an HTTP response.
 */
abstract class EventSourceAdapter : EventSourceListener() {

    /** The data of one server-sent event. */
    abstract fun onEvent(data: String?)

    /** The connection broke before any HTTP response arrived. */
    abstract fun onFailure()

    /** The server ended the stream. */
    abstract fun onClosed()

    /** The server answered, but not with a readable event stream (error status or wrong type). */
    abstract fun onResponse(response: Response)

    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        onEvent(data)
    }

    override fun onClosed(eventSource: EventSource) {
        onClosed()
    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        // A cancelled call (the screen closed) is not reported.
        if (t != null && "Canceled" == t.message) return
        if (response != null) onResponse(response) else onFailure()
    }
}
