package xyz.valsazo.gptx.http.network.interceptor

import am.RealInterceptorChain
import vl.Interceptor
import vl.Response

/**
 * okhttp缓存拦截器
 */
class CacheNetworkInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val mChain = chain as RealInterceptorChain
        val response: Response = mChain.proceed(mChain.request())
        val newBuilder: Response.Builder = response.newBuilder()
        newBuilder.removeHeader("Pragma")
        newBuilder.header("Cache-Control", "max-age=60")
        return newBuilder.build()
    }
}
