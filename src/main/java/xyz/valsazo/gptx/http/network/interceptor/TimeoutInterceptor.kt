/*
 * Lets a caller set a timeout per request through a CONNECT_TIMEOUT request header. Its value in
 * seconds is applied to the connect, read and write timeouts. The header is removed before the
 * request goes out. OkHttp rejects timeout changes made in network interceptors, so this must run
 * as an application interceptor.
 */
package xyz.valsazo.gptx.http.network.interceptor

import android.text.TextUtils
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 超时重新配置
 */
class TimeoutInterceptor: Interceptor {

    companion object {
        const val CONNECT_TIMEOUT = "CONNECT_TIMEOUT"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val mChain = chain
        val request = mChain.request()

        var secondsStr = request.header(CONNECT_TIMEOUT)
        var seconds = 60 //默认超时时间
        try {
            if(!TextUtils.isEmpty(secondsStr)) {
                // "30" gives 30 seconds. A non-numeric value such as "abc" throws, is caught and
                // printed, and leaves the default of 60.
                seconds =  Integer.parseInt(secondsStr!!)
            }
        }catch (e:Exception) {
            e.printStackTrace()
        }
        val newRequest = request.newBuilder().removeHeader(CONNECT_TIMEOUT).build() //移除header字段并重新构建request

        //重新配置超时连接时间、读时间、写时间
        return mChain.withConnectTimeout(seconds, TimeUnit.SECONDS)
            .withReadTimeout(seconds, TimeUnit.SECONDS)
            .withWriteTimeout(seconds, TimeUnit.SECONDS)
            .proceed(newRequest)
    }
}
