/*
 * Turns an HTTP callback into events for a ChatStreamListener. An I/O failure goes to
 * handleResponse as null, and a non-success response goes there as it is. A successful
 * text/event-stream response marks the call for early exit, ends its timeout, and then reads
 * events through EventSourceReader until none remain. Any other content type goes to
 * handleResponse unchanged, and response.use closes the response on every path.
 */
package eventsource

import call.Call
import app.chat2.ChatStreamListener
import http.Callback
import http.Response
import httputil.HttpUtil
import request.Request
import stream.StreamListener
import java.io.IOException

class EventSourceCallback(
    request: Request,
    listener: ChatStreamListener
) : Callback {
    /**
     * The call must be assigned before an event-stream response arrives, because onResponse reads
     * earlyExit and timeout from it.
     */
    lateinit var call: Call
    val listener: StreamListener = listener

    override fun onFailure(call: Call, e: IOException) {
        listener.handleResponse(null)
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            if (!response.isSuccessful()) {
                listener.handleResponse(response)
                return
            }
            val responseBody = response.body!!

            val contentType = responseBody.contentType()
            if (contentType != null && contentType.type == "text" && contentType.subtype == "event-stream") {
                // check throws IllegalStateException if this call was already marked for early
                // exit.
                check(!this.call.earlyExit)
                this.call.earlyExit = true

                this.call.timeout.exit()

                val cleanedResponse = response.newBuilder().run {
                    body = HttpUtil.EMPTY_BODY

                    build()
                }

                val eventSourceReader = EventSourceReader(responseBody.source(), this)

                try {
                    listener.onStreamOpen()
                    while (eventSourceReader.readNextEvent()) {

                    }

                } catch (e: Exception) {
                    // On a read error the listener gets the copy whose body is EMPTY_BODY, not the
                    // response whose source the reader was consuming.
                    listener.handleResponse(cleanedResponse)
                    return
                }
                listener.notifyFailure()
            } else {
                IllegalStateException("Invalid content-type: " + responseBody.contentType())
                listener.handleResponse(response)
            }
        }
    }

}
