/*
 * Turns each server-sent event of a wiki chat stream into callback tasks posted to
 * Schedulers.DEFAULT. onEvent parses the event as a BaseResponse of ChatAnswerResp and takes one
 * of two paths. Plain text chunks build up in the stream's buffer and are flushed as a single
 * completion when a chunk holds punctuation or ends with [DONE]. JSON chunks, and every chunk
 * after one, are read as extra data instead. Both paths work on the buffer and flags of the
 * ChatStream passed to the constructor, while onResponse and onFailure report on the connection
 * itself.
 */
package app.chat2

import android.text.TextUtils
import app.tasks.SwitchRunnable
import okhttp3.Response
import app.json.JsonUtils
import app.media.Schedulers
import app.sse.EventSourceAdapter
import app.task.TaskRunnable
import app.wiki.WikiResponseListener
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import xyz.valsazo.gptx.http.network.common.BaseResponse
import xyz.valsazo.gptx.http.network.interceptor.RespInterceptor
import xyz.valsazo.gptx.model.resp.ChatAnswerResp

class ChatStreamListener(
    @JvmField
    val stream: ChatStream,
    callback: WikiResponseListener?
) : EventSourceAdapter() {

    val callback: ResponseListener? = callback

    override fun onEvent(data: String?) {
        val callback = callback
        // Events with no callback or an empty payload are dropped without touching the buffer or
        // flags.
        if (callback != null && !TextUtils.isEmpty(data)) {
            try {
                // Blocks the event-reading thread for 50 ms on every non-empty event before
                // parsing it.
                Thread.sleep(50)
                val type = object : TypeToken<BaseResponse<ChatAnswerResp>>() {}.type
                // A payload that parses to null returns here; a payload that is not valid JSON
                // throws and goes to the catch at the end.
                val baseResponse = JsonUtils.gson().fromJson<BaseResponse<ChatAnswerResp>>(data, type)
                    ?: return

                if (baseResponse.code == 200) {
                    val completion = (baseResponse.data as ChatAnswerResp).completion
                    // Empty completions are skipped and leave the buffer and flags unchanged.
                    if (TextUtils.isEmpty(completion)) {
                        return
                    }

                    // 尝试解析为 JSON
                    var isJson = false
                    try {
                        // A completion counts as JSON only if it starts with { and ends with } and
                        // also parses; for example {"a":1} counts, while {oops} fails to parse and
                        // stays text.
                        if (completion.startsWith("{") && completion.endsWith("}")) {
                            JSONObject(completion)
                            isJson = true
                        }
                    } catch (e: Exception) {
                        isJson = false
                    }

                    // JSON 片段，或已进入流式状态后的所有片段，按附加数据处理
                    if (isJson || stream.streaming) {
                        // Once set, later chunks stay on this path even when they are plain text.
                        stream.streaming = true
                        if (completion.endsWith("[DONE]")) {
                            stream.streaming = false
                            stream.done = true
                            (baseResponse.data as ChatAnswerResp).completion = stream.buffer.toString()
                            Schedulers.DEFAULT.post(SwitchRunnable(22, true, callback, baseResponse))
                            stream.buffer.clear()
                            return
                        }

                        // If the chunk maps to null, nothing is posted; if mapping throws, the
                        // outer catch handles it.
                        val extraDataBean = JsonUtils.fromJson(ChatAnswerResp.ExtraDataBean::class.java, completion)
                            as ChatAnswerResp.ExtraDataBean?
                        if (extraDataBean != null) {
                            (baseResponse.data as ChatAnswerResp).extraData = extraDataBean
                            // Posts the response with the extra data attached; its completion is
                            // still the chunk's raw JSON text.
                            Schedulers.DEFAULT.post(ChatResponseTask(callback, baseResponse, 0))
                        }
                        return
                    }

                    // 文本流，累积 buffer
                    stream.done = false
                    val currentSb = stream.buffer
                    // The chunk is appended before the punctuation check, so the flushed text
                    // includes it.
                    currentSb.append(completion)

                    // 检查标点符号或结束标记
                    val hasPunct = completion.contains(".") || completion.contains("!") ||
                                   completion.contains("?") || completion.contains(",") ||
                                   completion.contains("？") || completion.contains("，") ||
                                   completion.contains("。") || completion.contains("！") ||
                                   completion.endsWith("[DONE]")

                    // Example: the chunk "Hello" only buffers; the next chunk " world." contains a
                    // full stop, so one completion "Hello world." is posted. A chunk "Hi[DONE]"
                    // arriving on an empty buffer posts "Hi" with done true.
                    if (hasPunct) {
                        val accumulatedText = currentSb.toString()
                        if (completion.endsWith("[DONE]")) {
                            stream.done = true
                            val chatAnswer = (baseResponse.data as ChatAnswerResp)
                            // replace strips every occurrence of the marker in the collected text,
                            // not just the trailing one.
                            chatAnswer.completion = accumulatedText.replace("[DONE]", "")
                        } else {
                            (baseResponse.data as ChatAnswerResp).completion = accumulatedText
                        }

                        // The completion was already copied into a String, so clearing the buffer
                        // next does not change what was posted.
                        // The chunk carries whether it was the last as it was received: the next
                        // event resets the shared done flag before a queued chunk is shown.
                        Schedulers.DEFAULT.post(SwitchRunnable(22, stream.done, callback, baseResponse))

                        // 清空 buffer
                        currentSb.clear()
                    }
                } else {
                    // A non-200 event code reports the response and discards any text collected so
                    // far.
                    ChatStream.runOnMain(stream, ChatResponseTask(callback, baseResponse, 1))
                    stream.buffer.clear()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any parse or cast failure posts a TaskRunnable with 14 and discards the buffer.
                Schedulers.DEFAULT.post(TaskRunnable(callback, 14))
                stream.buffer.clear()
            }
        }
    }

    override fun onFailure() {
        // Posts a DismissTask with 0; the buffer and flags stay as they are.
        ChatStream.runOnMain(stream, DismissTask(this, callback, 0))
    }

    override fun onClosed() {
        // 流关闭时无需处理
    }

    override fun onResponse(response: Response) {
        try {
            if (response.isSuccessful) {
                val headerValue = response.header("x-res-encrypt")
                // The body is read with the flag set to true only when the x-res-encrypt header is
                // exactly "1"; a missing header or any other value gives false.
                val body = if (headerValue != null && headerValue == "1") {
                    RespInterceptor.getDataFromResponseBody(response.body, true)
                } else {
                    RespInterceptor.getDataFromResponseBody(response.body, false)
                }

                if (!TextUtils.isEmpty(body)) {
                    val type = object : TypeToken<BaseResponse<Any>>() {}.type
                    // The body is parsed as BaseResponse of Any only so its code can be checked.
                    val baseResponse = JsonUtils.gson().fromJson<BaseResponse<*>>(body, type)
                    if (baseResponse != null) {
                        // Both 200 and 0 count as success; any other code posts a ChatResponseTask
                        // with 2 and returns before the DismissTask below.
                        if (baseResponse.code != 200 && baseResponse.code != 0) {
                            ChatStream.runOnMain(stream, ChatResponseTask(callback, baseResponse, 2))
                            stream.buffer.clear()
                            return
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Reached on a non-success HTTP status, on an empty body, on a null parse result, on a
            // success code and after any exception above, so every path except the error-code
            // return posts DismissTask with 1.
            ChatStream.runOnMain(stream, DismissTask(this, callback, 1))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
