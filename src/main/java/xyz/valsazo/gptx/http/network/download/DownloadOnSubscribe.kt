/*
 * Writes a response body to a file while reporting progress through a shared DownloadInfo.
 * subscribe copies the body in 8 KiB chunks into destDir/fileName from the DownloadFunction. It
 * updates the DownloadInfo each time the whole percentage changes and pushes that same mutable
 * object downstream, then signals completion. Any exception is stored on the DownloadInfo and sent
 * as an error, and both streams are closed on every path.
 */
package xyz.valsazo.gptx.http.network.download

import com.fasterxml.jackson.databind.util.e_2

import httpcore.ResponsePayload

import io.reactivex.internal.disposables.DisposableHelper

import java.io.File
import java.io.FileOutputStream

import reactive.CountdownState
import reactive.VoicePlaybackCallback

class DownloadOnSubscribe(private val downloadFunction: DownloadFunction, private val responseBody: ResponsePayload): CountdownState<DownloadInfo> {
    override fun subscribe(emitter: VoicePlaybackCallback<DownloadInfo>) {
        var bis: e_2? = null
        var fos: FileOutputStream? = null
        try {
            val buffer = ByteArray(1024 * 8)
            // contentLength may be zero or negative when the size is unknown, and such totals make
            // every progress value 0.
            val total: Long = responseBody.contentLength()
            bis = responseBody.source().inputStream()
            val dirFile = File(downloadFunction.destDir)
            // Missing parent directories are created. An existing file with the same name is
            // overwritten by FileOutputStream.
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
            val file = File(downloadFunction.destDir, downloadFunction.fileName)
            downloadFunction.downloadInfo.file = file
            downloadFunction.downloadInfo.fileSize = total
            fos = FileOutputStream(file)
            var sum: Long = 0
            var len: Int
            val startTime = System.currentTimeMillis()
            // Starting at -1 makes the first chunk always report, even at 0%.
            var lastProgress = -1
            while ((bis.read(buffer).also { len = it }) != -1) {
                fos.write(buffer, 0, len)
                sum += len.toLong()
                // Whole percent, truncated: with total 1,000,000 and sum 8,192 this gives 0, and
                // it becomes 1 once sum reaches 10,000.
                val curProgress = if (total > 0) (sum * 100 / total).toInt() else 0
                // Elapsed whole seconds, raised to 1 so the speed division never divides by zero.
                // For example, 5,000,000 bytes after 2.7 s gives usedTime 2 and speed 2,500,000
                // bytes per second.
                var usedTime = (System.currentTimeMillis() - startTime) / 1000
                if (usedTime == 0L) {
                    usedTime = 1L
                }
                var speed = sum / usedTime
                // Updates go out once per percentage change rather than once per chunk, and every
                // one carries the same DownloadInfo instance.
                if (curProgress != lastProgress) {
                    downloadFunction.downloadInfo.speed = speed
                    downloadFunction.downloadInfo.progress = curProgress
                    downloadFunction.downloadInfo.currentSize = sum
                    downloadFunction.downloadInfo.usedTime = usedTime
                    // Emits straight to the downstream observer unless disposed
                    val createEmitter = emitter as io.reactivex.internal.operators.observable.e_2<DownloadInfo>
                    if (!createEmitter.isDisposed) {
                        val info = downloadFunction.downloadInfo
                        if (info == null) {
                            createEmitter.a(NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."))
                        } else if (!createEmitter.isDisposed) {
                            createEmitter.a.onNext(info)
                        }
                    }
                    lastProgress = curProgress
                }
            }
            fos.flush()
            downloadFunction.downloadInfo.file = file
            val createEmitter = emitter as io.reactivex.internal.operators.observable.e_2<DownloadInfo>
            if (!createEmitter.isDisposed) {
                try {
                    createEmitter.a.onComplete()
                } finally {
                    DisposableHelper.dispose(createEmitter)
                }
            }
        } catch (e: Exception) {
            // The error is kept on DownloadInfo before it is signalled. The partly written file is
            // not removed.
            downloadFunction.downloadInfo.errorMsg = e
            try {
                val createEmitter = emitter as io.reactivex.internal.operators.observable.e_2<DownloadInfo>
                if (!createEmitter.isDisposed) {
                    createEmitter.a(e)
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        } finally {
            // Each stream is closed in its own try, so a failing close cannot skip the other.
            try {
                fos?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                bis?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
