/*
 * Unwraps successful responses whose header x-res-encrypt equals "1". The JSON body's "data"
 * string is passed through MessageUtils.decrypt and put back as parsed JSON. The result is served
 * as text/plain. Failed responses, unflagged responses and bodies that cannot be processed pass
 * through unchanged.
 */
package xyz.valsazo.gptx.http.network.interceptor

import android.text.TextUtils
import java.nio.charset.StandardCharsets
import okio.BufferedSource
import org.json.JSONArray
import org.json.JSONObject
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import app.util.MessageUtils

class RespInterceptor: Interceptor {

    companion object {
        private const val TAG = "Request-RespInceptor"

        @JvmStatic
        fun getDataFromResponseBody(responseBody: ResponseBody?, decrypt: Boolean): String {
            if (responseBody == null) {
                return ""
            }
            return try {
                val source: BufferedSource = responseBody.source()
                // Buffering the whole body and reading a clone leaves the original buffer unread.
                // When processing fails and the original response is returned, its body can still
                // be consumed.
                source.request(Long.MAX_VALUE)
                var json: String = source.buffer.clone().readString(StandardCharsets.UTF_8)
                val jsonObj = JSONObject(json)
                var dataStr: String = jsonObj.getString("data")
                if (decrypt) {
                    dataStr = MessageUtils.decrypt(dataStr)
                }
                // The decrypted text is put back according to its first character. "[1,2]" becomes
                // an array, so the output holds "data":[1,2]; text starting with "{" becomes an
                // object; anything else stays a quoted string.
                if (dataStr.startsWith("[")) {
                    jsonObj.put("data", JSONArray(dataStr))
                } else if (dataStr.startsWith("{")) {
                    jsonObj.put("data", JSONObject(dataStr))
                } else {
                    jsonObj.put("data", dataStr)
                }
                jsonObj.toString().trim()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val mChain = chain
        val originResp: Response = mChain.proceed(mChain.request())
        if (!originResp.isSuccessful) {
            return originResp
        }
        val isEncrypted = originResp.header("x-res-encrypt")
        if (isEncrypted != null && isEncrypted.equals("1")) {
            val dataStr: String = getDataFromResponseBody(originResp.body, true)
            if (!TextUtils.isEmpty(dataStr)) {
                val body: ResponseBody? = dataStr.toResponseBody("text/plain".toMediaTypeOrNull())
                val respBuilder: Response.Builder = originResp.newBuilder()
                respBuilder.body(body)
                val response: Response = respBuilder.build()
                return response
            }
        }
        return originResp
    }
}
