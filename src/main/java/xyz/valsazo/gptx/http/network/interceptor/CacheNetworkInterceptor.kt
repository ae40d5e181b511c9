package xyz.valsazo.gptx.http.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * okhttp缓存拦截器
 */
class CacheNetworkInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val mChain = chain
        val response: Response = mChain.proceed(mChain.request())
        val newBuilder: Response.Builder = response.newBuilder()
        newBuilder.removeHeader("Pragma")
        newBuilder.header("Cache-Control", "max-age=60")
        return newBuilder.build()
    }
}
