/*
 * Puts the header Cache-Control: no-cache on every request it handles, replacing any Cache-Control
 * the caller set. This makes OkHttp's cache revalidate with the server instead of answering from a
 * stored copy. The server's response is rebuilt and returned with no changes.
 */
package xyz.valsazo.gptx.http.network.interceptor

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CacheInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val mChain = chain
        val request: Request = mChain.request()
        val builder: Request.Builder = request.newBuilder()
        val cacheControl: CacheControl = CacheControl.Builder().noCache().build()
        val cacheControlStr: String = cacheControl.toString()
        if (cacheControlStr.isEmpty()) {
            builder.removeHeader("Cache-Control")
        } else {
            builder.header("Cache-Control", cacheControlStr)
        }

        val newRequest: Request = builder.build()
        val originResponse: Response = mChain.proceed(newRequest)
        return originResponse.newBuilder().build()
    }
}
