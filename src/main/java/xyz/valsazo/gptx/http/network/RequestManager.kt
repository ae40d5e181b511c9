/*
 * Builds the shared Retrofit instance and the OkHttp clients used for the app's HTTP calls. The
 * Retrofit instance is created once, when the object is first touched, from the host in
 * AppGlobals.config and a client from createOkhttpClient. The API service is then made from it
 * lazily. createSseOkhttpClient builds a separate client with longer timeouts and only the request
 * interceptor, and it is not wired into the Retrofit instance here.
 */
package xyz.valsazo.gptx.http.network

import app.api.GptxApi

import java.util.Objects
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import xyz.valsazo.gptx.AppGlobals

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import xyz.valsazo.gptx.http.network.config.NetworkConfig
import xyz.valsazo.gptx.http.network.convert.RGsonConvertFactory
import xyz.valsazo.gptx.http.network.interceptor.CacheInterceptor
import xyz.valsazo.gptx.http.network.interceptor.ReqInterceptor
import xyz.valsazo.gptx.http.network.interceptor.RespInterceptor
import xyz.valsazo.gptx.http.network.interceptor.TimeoutInterceptor
import xyz.valsazo.gptx.http.network.interceptor.UploadHostInterceptor

object RequestManager {
    /**
     * Timeouts are in seconds. TIME_OUT is for the regular client, and TIME_OUT_SSE (five minutes)
     * applies to the client from createSseOkhttpClient.
     */
    const val TIME_OUT: Int = 60
    const val TIME_OUT_SSE: Int = 300
    /**
     * Read once at object initialisation, so later changes to AppGlobals.config do not change the
     * base URL of the already built Retrofit instance.
     */
    private var networkConfig: NetworkConfig = AppGlobals.config
    private var retrofit: Retrofit = Retrofit.Builder().apply {
        baseUrl(networkConfig.host)
        val client = createOkhttpClient()
        Objects.requireNonNull(client, "client == null")
        client(client)
        // Retrofit asks converter factories in registration order. The scalars factory takes
        // String and primitive bodies, and every other type falls through to the Gson-based
        // factory.
        addConverterFactory(ScalarsConverterFactory.create())
        addConverterFactory(RGsonConvertFactory.create())
        addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    }.build()

    @JvmStatic
    fun createOkhttpClient(): OkHttpClient {
        // Level NONE keeps the logging interceptor in the chain while it logs nothing.
        val builder = HttpLoggingInterceptor()
        builder.level = HttpLoggingInterceptor.Level.NONE
        // Application interceptors see the request in the order they are added: upload host,
        // cache, request and response handling, then timeout handling and logging last.
        val okhttpBuild = OkHttpClient.Builder()
            .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            // Uploads go to the configured upload host (NetworkConfig.uploadHost).
            .addInterceptor(UploadHostInterceptor())
            .addInterceptor(CacheInterceptor())
            .addInterceptor(ReqInterceptor())
            .addInterceptor(RespInterceptor())
            .addInterceptor(TimeoutInterceptor())
            .addInterceptor(builder)
            .retryOnConnectionFailure(true)
        return okhttpBuild.build()
    }

    @JvmStatic
    fun createSseOkhttpClient(): OkHttpClient {
        // Built with TIME_OUT_SSE for long-lived responses. This client carries only
        // ReqInterceptor, so none of the other interceptors apply to its calls.
        val okhttpBuild = OkHttpClient.Builder()
            .connectTimeout(TIME_OUT_SSE.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIME_OUT_SSE.toLong(), TimeUnit.SECONDS)
            .connectTimeout(TIME_OUT_SSE.toLong(), TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT_SSE.toLong(), TimeUnit.SECONDS)
            .addInterceptor(ReqInterceptor())
            .retryOnConnectionFailure(true)
        return okhttpBuild.build()
    }

    /** The app's API service, created from the shared instance on first use. */
    private val gptxApi: GptxApi by lazy { retrofit.create(GptxApi::class.java) }

    @JvmStatic
    fun getRetrofit(): Retrofit = retrofit

    @JvmStatic
    fun api(): GptxApi = gptxApi
}
