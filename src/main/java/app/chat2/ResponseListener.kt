package app.chat2

import xyz.valsazo.gptx.model.resp.ChatAnswerResp

/**
 * Receives one streamed chat answer. ChatStreamListener posts every call to the main thread:
 * text and extra-data chunks to onAnswer, an error envelope to onError, and a broken stream to
 * onStreamClosed.
 */
interface ResponseListener {

    /** One chunk of the answer; done is true for the last one. */
    fun onAnswer(resp: ChatAnswerResp?, done: Boolean)

    /** The server answered with this code instead of 200, or the chunk could not be read (-1). */
    fun onError(code: Int)

    /**
     * The connection failed before the answer ended: true when no HTTP response came at all,
     * false when the server answered with an error status.
     */
    fun onStreamClosed(noResponse: Boolean)
}
