/*
 * Holds one server-sent-event stream to the wiki stream endpoint, along with the state its
 * listener shares while chunks arrive. send builds a POST request, copies the client with a no-op
 * event listener, and opens an event source whose events go to a ChatStreamListener bound to this
 * instance. cancel and close stop that source. The buffer, done and streaming fields are read and
 * written by that listener: text chunks pile up in buffer, and the two flags track the stream's
 * mode and end.
 */
package app.chat2

import android.text.SpannableStringBuilder
import okhttp3.EventListener
import okhttp3.RequestBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.sse.EventSources
import app.media.Schedulers
import app.wiki.WikiResponseListener
import okhttp3.sse.EventSource
import xyz.valsazo.gptx.AppGlobals
import xyz.valsazo.gptx.http.network.RequestManager

class ChatStream {

    /**
     * Set by send and cleared by cancel.
     */
    var call: EventSource? = null

    @JvmField
    val buffer = SpannableStringBuilder()

    /**
     * Set true by the listener when a chunk ends with [DONE]; each plain text chunk resets it to
     * false first.
     */
    var done = false
    /**
     * True once a JSON chunk arrives; while set, every chunk is handled as extra data until one
     * ends with [DONE].
     */
    var streaming = false

    var client: OkHttpClient? = null

    init {
        // Builds the SSE client once per instance; send copies it for every request.
        if (client == null) {
            client = RequestManager.createSseOkhttpClient()
        }
    }

    fun cancel() {
        call?.let { eventSourceCallback ->
            eventSourceCallback.cancel()
        }
        call = null
    }

    fun send(request: RequestBody, callback: WikiResponseListener?) {
        val requestBuilder = Request.Builder()
        // The stream lives on the app's API host (NetworkConfig.host, which ends in "/").
        requestBuilder.url(AppGlobals.config.host + "app/v1/user/wiki/stream")
        requestBuilder.method("POST", request)
        val apiRequest = requestBuilder.build()

        // Resets the mode so a new request starts by treating chunks as text.
        streaming = false

        val listener = ChatStreamListener(this, callback)
        // 复制客户端，事件监听器使用空实现
        var newClient = client
        // newBuilder shares the original client's connection pool and dispatcher; only the event
        // listener differs.
        newClient = newClient!!.newBuilder()
            .eventListener(EventListener.NONE)
            .build()

        call = EventSources.createFactory(newClient).newEventSource(apiRequest, listener)
    }

    companion object {
        @JvmStatic
        fun runOnMain(stream: ChatStream, runnable: Runnable) {
            Schedulers.DEFAULT.post(runnable)
        }
    }

    /** Ends the stream when its screen goes away: the same as [cancel]. */
    fun close() {
        cancel()
    }
}
