/*
 * Declares one call that takes a URL and returns its response body wrapped in an RxSingle.
 */
package xyz.valsazo.gptx.http.network.download;

import httpapi.VoiceCallTimer;
import httpapi.ItemInfo;
import httpapi.NamedValue;

import reactive.RxSingle;

import httpclient.ResponseBody;

public interface DownloadApi {
    @VoiceCallTimer
    @ItemInfo
    RxSingle<ResponseBody> downLoad(@NamedValue String url);
}
