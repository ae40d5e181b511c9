package app.chat2

import android.text.SpannableStringBuilder
import app.connection.HttpCall
import okhttp3.RequestBody
import app.http.CallEventListener
import app.http.HttpClient
import app.http.RequestBuilder
import app.media.Schedulers
import app.wiki.WikiResponseListener
import com.google.firebase.sessions.j_2
import eventsource.EventSourceCallback
import xyz.valsazo.gptx.http.network.RequestManager

/**
 * Holds one SSE connection plus the buffer and flags that ChatStreamListener changes between
 * events.
 */
class ChatStream {

    var call: EventSourceCallback? = null

    val buffer = SpannableStringBuilder()

    var done = false
    var streaming = false

    var client: HttpClient? = null

    /**
     * client always starts null, so every instance builds its own SSE client here.
     */
    init {
        if (client == null) {
            client = RequestManager.createSseOkhttpClient()
        }
    }

    /**
     * Does nothing when no call is active.
     */
    fun cancel() {
        call?.let { eventSourceCallback ->
            eventSourceCallback.call.cancel()
        }
        call = null
    }

    fun send(request: RequestBody, callback: WikiResponseListener?) {
        val requestBuilder = RequestBuilder()
        requestBuilder.url("https://v3-api.example/app/v1/user/wiki/stream")
        requestBuilder.method("POST", request)
        val apiRequest = requestBuilder.build()

        // Reset so that a new request starts out reading text chunks, not extra data.
        streaming = false

        val listener = ChatStreamListener(this, callback)
        val source = EventSourceCallback(apiRequest, listener)
        call = source

        // 复制客户端，事件监听器使用空实现
        var newClient = client
        // newBuilder gives a derived client for each send and leaves the shared client unchanged.
        newClient = newClient!!.newBuilder()
            .eventListenerFactory(j_2(CallEventListener.NONE, 3))
            .build()

        source.call = HttpCall(newClient, apiRequest, false)
        source.call.enqueue(source)
    }

    companion object {
        @JvmStatic
        fun runOnMain(stream: ChatStream, runnable: Runnable) {
            Schedulers.DEFAULT.post(runnable)
        }
    }
}
