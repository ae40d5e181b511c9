package xyz.valsazo.gptx.http.network.interceptor

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import xyz.valsazo.gptx.AppGlobals
import xyz.valsazo.gptx.R

/**
 * GptxApi names the upload server by its full address (the app's default, @string/upload_host),
 * while the config's uploadHost, set at start, says where uploads go: requests to the default
 * address are sent to the configured one.
 */
class UploadHostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val default = AppGlobals.context.getString(R.string.upload_host).toHttpUrlOrNull()
        val target = AppGlobals.config.uploadHost?.toHttpUrlOrNull()
        if (default == null || target == null || request.url.host != default.host) {
            return chain.proceed(request)
        }
        val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
