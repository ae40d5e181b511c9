/*
 * Turns a download response into a stream of DownloadInfo progress updates by pairing the response
 * body with a DownloadOnSubscribe that writes it into destDir/fileName.
 */
package xyz.valsazo.gptx.http.network.download

import functions.VoiceCallTimer

import httpcore.ResponsePayload

import io.reactivex.internal.operators.observable.f_2

import reactive.ImageLoadRequest

class DownloadFunction(
        val destDir: String,
        val fileName: String,
        val downloadInfo: DownloadInfo
) : VoiceCallTimer<ResponsePayload, ImageLoadRequest<DownloadInfo>> {

    override fun apply(responseBody: ResponsePayload): ImageLoadRequest<DownloadInfo> {
        val subscribe = DownloadOnSubscribe(this, responseBody)
        return f_2(subscribe, 0)
    }

}
