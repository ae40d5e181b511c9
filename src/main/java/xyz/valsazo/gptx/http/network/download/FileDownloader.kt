/*
 * Starts file downloads through a dedicated service and relays their progress to a
 * DownloadCallBack. The service is built once at object initialisation with its own client from
 * createOkhttpClient. downloadFile requests the URL, maps the response body through
 * DownloadFunction into DownloadInfo updates and subscribes, recording each subscription in
 * mDisposables. cancelDownload disposes every recorded subscription at once, so it stops all
 * running downloads rather than one.
 */
package xyz.valsazo.gptx.http.network.download

import adapters.RawParcelData

import android.text.TextUtils

import checks.ArgumentChecks

import com.google.firebase.messaging.u_2

import disposables.DisposableTask

import ek.e_2

import fuseable.ScalarSource

import httpcore.HttpClient
import httpcore.OptionsInfo

import httputil.Durations

import io.reactivex.internal.operators.observable.h_2
import io.reactivex.internal.operators.observable.m_2

import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.TimeUnit

import org.bouncycastle.util.d_2

import reactive.DialogStateHolder
import reactive.StreamDefaults

import rest.ServiceCreator
import rest.VoicePlayCompletionLambda

import tj.c_2

import xyz.valsazo.gptx.http.network.convert.RGsonConvertFactory

object FileDownloader {
    private var retrofit: ServiceCreator = u_2().apply {
        b(d_2.c.host)
        val client = createOkhttpClient()
        Objects.requireNonNull(client, "client == null")
        b = client
        (e as MutableList<Any?>).add(RawParcelData())
        a(RGsonConvertFactory.create())
        a(VoicePlayCompletionLambda(2))
    }.c()
    /**
     * Holds the subscription of every download started since the last cancelDownload, finished
     * ones included, until cancelDownload clears it.
     */
    internal lateinit var mDisposables: MutableList<DisposableTask>

    init {
        mDisposables = ArrayList()
    }

    @JvmStatic
    fun cancelDownload() {
        var i = 0
        val mDisposableSize = mDisposables.size
        while (i < mDisposableSize) {
            val mDisposable: DisposableTask = mDisposables[i]
            // Entries that are already disposed are skipped. After the loop the list is emptied,
            // so a later cancel only touches downloads started afterwards.
            if (mDisposable != null && !mDisposable.isDisposed) {
                mDisposable.dispose()
            }
            i++
        }
        mDisposables.clear()
    }

    private fun createOkhttpClient(): HttpClient {
        // Read and write timeouts are 30 seconds, and retry on failure is turned on.
        return OptionsInfo()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .apply { readTimeoutMillis = Durations.checkDuration("timeout", TimeUnit.SECONDS, 30L) }
            .connectTimeout(15L, TimeUnit.SECONDS)
            .apply { writeTimeoutMillis = Durations.checkDuration("timeout", TimeUnit.SECONDS, 30L) }
            .apply { retryOnFailure = true }
            .let { HttpClient(it) }
    }

    @JvmStatic
    fun downloadFile(
        url: String,
        destDir: String,
        fileName: String,
        downloadCallBack: DownloadCallBack
    ) {
        // Any empty argument ends the call silently, with no callback at all.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(destDir) || TextUtils.isEmpty(fileName)) {
            return
        }
        val apiService = retrofit.create(DownloadApi::class.java)
        val responseObservable = apiService.downLoad(url)
        // This DownloadInfo is shared with the writer, so onComplete reads the file the writer set
        // on it.
        val downloadInfo = DownloadInfo()
        val download = DownloadFunction(destDir, fileName, downloadInfo)
        // Maps each response body to its progress stream, unbounded concurrency, default buffer size
        val bufferSize = StreamDefaults.bufferSize
        ArgumentChecks.verifyPositive(Int.MAX_VALUE, "maxConcurrency")
        ArgumentChecks.verifyPositive(bufferSize, "bufferSize")
        val downloadObservable = if (responseObservable is ScalarSource<*>) {
            h_2.a
        } else {
            m_2(responseObservable, download, bufferSize)
        }
        downloadObservable
            .subscribeOn(e_2.a)
            .observeOn(c_2.a())
            .subscribe(object : DialogStateHolder<DownloadInfo> {
                // Storing the subscription is what lets cancelDownload stop this download.
                override fun onSubscribe(d: DisposableTask) {
                    mDisposables.add(d)
                }

                override fun onNext(downloadInfo: DownloadInfo) {
                    downloadCallBack.onProgress(downloadInfo)
                }

                override fun onError(e: Throwable) {
                    downloadCallBack.onError(e)
                }

                // Receives downloadInfo.file, which DownloadOnSubscribe assigned before and after
                // writing.
                override fun onComplete() {
                    downloadCallBack.onCompleted(downloadInfo.file)
                }
            })
    }
}
