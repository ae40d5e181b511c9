/*
 * Receives download progress as DownloadInfo, a failure as a Throwable, or the finished File.
 */
package xyz.valsazo.gptx.http.network.download;

import java.io.File;

public interface DownloadCallBack {
    void onProgress(DownloadInfo downloadProgressInfo);
    void onError(Throwable e);
    void onCompleted(File file);
}
