package xyz.valsazo.gptx.http.network

import adapters.RawParcelData

import com.google.firebase.messaging.u_2

import httpcore.HttpClient
import httpcore.OptionsInfo

import httputil.Durations

import logging.LogInterceptor

import java.util.Objects
import java.util.concurrent.TimeUnit

import okhttp3.logging.HttpLoggingInterceptor

import org.bouncycastle.util.d_2

import rest.ServiceCreator
import rest.VoicePlayCompletionLambda

import xyz.valsazo.gptx.http.network.config.NetworkConfig
import xyz.valsazo.gptx.http.network.convert.RGsonConvertFactory
import xyz.valsazo.gptx.http.network.interceptor.CacheInterceptor
import xyz.valsazo.gptx.http.network.interceptor.ReqInterceptor
import xyz.valsazo.gptx.http.network.interceptor.RespInterceptor
import xyz.valsazo.gptx.http.network.interceptor.TimeoutInterceptor

/**
 * Holds one shared service instance, built when the object is first used; every getRetrofit call
 * returns that same instance.
 */
object RequestManager {
    /**
     * Timeouts are in seconds. TIME_OUT applies to createOkhttpClient, and the longer TIME_OUT_SSE
     * applies to createSseOkhttpClient.
     */
    const val TIME_OUT: Int = 60
    const val TIME_OUT_SSE: Int = 300
    private var networkConfig: NetworkConfig = d_2.c
    private var retrofit: ServiceCreator = u_2().apply {
        b(networkConfig.host)
        val client = createOkhttpClient()
        // A null client fails here with "client == null" rather than later, when a call is made.
        Objects.requireNonNull(client, "client == null")
        b = client
        (e as MutableList<Any?>).add(RawParcelData())
        a(RGsonConvertFactory.create())
        a(VoicePlayCompletionLambda(2))
    }.c()

    @JvmStatic
    fun createOkhttpClient(): HttpClient {
        // Logging is added after the other interceptors, so it sees the request once they have
        // run.
        val builder = LogInterceptor()
        // NONE keeps the logger in the chain but makes it write no output.
        builder.level = HttpLoggingInterceptor.Level.NONE
        val okhttpBuild = OptionsInfo()
            .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .apply { readTimeoutMillis = Durations.checkDuration("timeout", TimeUnit.SECONDS, TIME_OUT.toLong()) }
            .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .apply { writeTimeoutMillis = Durations.checkDuration("timeout", TimeUnit.SECONDS, TIME_OUT.toLong()) }
            .addInterceptor(CacheInterceptor())
            .addInterceptor(ReqInterceptor())
            .addInterceptor(RespInterceptor())
            .addInterceptor(TimeoutInterceptor())
            .addInterceptor(builder)
            .apply { retryOnFailure = true }
        return HttpClient(okhttpBuild)
    }

    @JvmStatic
    fun createSseOkhttpClient(): HttpClient {
        val okhttpBuild = OptionsInfo()
            .connectTimeout(TIME_OUT_SSE.toLong(), TimeUnit.SECONDS)
            .apply { readTimeoutMillis = Durations.checkDuration("timeout", TimeUnit.SECONDS, TIME_OUT_SSE.toLong()) }
            .connectTimeout(TIME_OUT_SSE.toLong(), TimeUnit.SECONDS)
            .apply { writeTimeoutMillis = Durations.checkDuration("timeout", TimeUnit.SECONDS, TIME_OUT_SSE.toLong()) }
            .addInterceptor(ReqInterceptor())
            .apply { retryOnFailure = true }
        return HttpClient(okhttpBuild)
    }

    @JvmStatic
    fun getRetrofit(): ServiceCreator = retrofit
}
