/*
 * Turns a downloaded response body into an audio file and reports through an EventSink, which may
 * be null, in which case nothing is reported. onNext treats any body not labelled application/json
 * as audio: it streams it to path, then either returns the path with code 0 or, when isPlay is
 * set, loads it into the VoicePlayer's shared MediaPlayer and lets an AudioPreparedListener report
 * once preparation finishes. A JSON body is parsed as a BaseResponse to detect a server error. A
 * null body and onError both call flush.
 */
package app.audio;

import android.media.MediaPlayer;
import android.text.TextUtils;

import app.util.FileUtils;
import java.io.InputStream;

import io.reactivex.disposables.Disposable;

import events.EventSink;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

import app.json.JsonUtils;

import io.reactivex.Observer;


import xyz.valsazo.gptx.http.network.common.BaseResponse;
import xyz.valsazo.gptx.http.network.interceptor.RespInterceptor;

public final class AudioDownloadObserver implements Observer<ResponseBody> {
    public final String path;
    public final EventSink callback;
    /**
     * Chooses the outcome after a successful write: true plays the file through voicePlayer, false
     * only reports the path.
     */
    public final boolean isPlay;
    public final VoicePlayer voicePlayer;

    public AudioDownloadObserver(VoicePlayer voicePlayer, EventSink eventSink, boolean z, String str) {
        this.voicePlayer = voicePlayer;
        this.callback = eventSink;
        this.isPlay = z;
        this.path = str;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        EventSink eventSink = this.callback;
        if (eventSink != null) {
            eventSink.flush();
        }
    }

    @Override
    public final void onNext(ResponseBody o) {
        ResponseBody body = o;
        // A null body writes nothing and only flushes the sink.
        if (body == null) {
            EventSink eventSink = this.callback;
            if (eventSink != null) {
                eventSink.flush();
                return;
            }
            return;
        }
        MediaType b = body.contentType();
        // A body with no content type also counts as audio.
        if (!(b != null && b.toString().contains("application/json"))) {
            String str = this.path;
            VoicePlayer voicePlayer = this.voicePlayer;
            // Write the downloaded audio to the target file
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            // Copy errors are printed and remove the partial file; the check after the copy decides
            // whether the download went through.
            try {
                try {
                    inputStream = body.byteStream();
                    fileOutputStream = new FileOutputStream(str);
                    // Copies in 4096-byte chunks until read returns -1 at end of stream;
                    // FileOutputStream creates the file or truncates an existing one.
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int count = inputStream.read(buffer);
                        if (count == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, count);
                    }
                    fileOutputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    new File(str).delete();
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            // A copy that failed and deleted its file ends here with flush.
            if (!FileUtils.exists(str)) {
                EventSink eventSink2 = this.callback;
                if (eventSink2 != null) {
                    eventSink2.flush();
                    return;
                }
                return;
            }
            if (!this.isPlay) {
                EventSink eventSink3 = this.callback;
                if (eventSink3 != null) {
                    eventSink3.onResult(0, str);
                    return;
                }
                return;
            }
            try {
                // The player is created lazily on VoicePlayer and then reused; reset returns it to
                // the idle state that setDataSource requires.
                if (voicePlayer.mediaPlayer == null) {
                    voicePlayer.mediaPlayer = new MediaPlayer();
                }
                voicePlayer.mediaPlayer.reset();
                voicePlayer.mediaPlayer.setDataSource(str);
                // prepareAsync returns at once, so on success this method sends no result; the
                // duration and path come later from AudioPreparedListener.
                voicePlayer.mediaPlayer.prepareAsync();
                voicePlayer.mediaPlayer.setOnPreparedListener(new AudioPreparedListener(voicePlayer, this.callback, str));
                return;
            } catch (Exception e2) {
                // A load failure reports code 4 with the path instead of flushing.
                e2.printStackTrace();
                e2.toString();
                EventSink eventSink4 = this.callback;
                if (eventSink4 != null) {
                    eventSink4.onResult(4, str);
                    return;
                }
                return;
            }
        }
        try {
            String dataFromResponseBody = RespInterceptor.getDataFromResponseBody(body, false);
            // Empty data or a null response ends without any callback.
            if (!TextUtils.isEmpty(dataFromResponseBody)) {
                // The TypeToken subclass supplies the generic type BaseResponse<Object> that Gson
                // needs.
                Type type = new BaseResponseType().getType();
                BaseResponse response = (BaseResponse) JsonUtils.gson().fromJson(dataFromResponseBody, type);
                if (response != null) {
                    int code = response.code;
                    // Codes 200 and 0 count as success and send nothing; any other code, e.g. 500,
                    // flushes the sink.
                    if (!(code == 200 || code == 0)) {
                        EventSink eventSink5 = this.callback;
                        if (eventSink5 != null) {
                            eventSink5.flush();
                        }
                    }
                    return;
                }
                return;
            }
        } catch (Exception e3) {
            // Extraction or parse failures flush the sink.
            e3.printStackTrace();
            EventSink eventSink6 = this.callback;
            if (eventSink6 != null) {
                eventSink6.flush();
            }
        }
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel its own subscription.
     */
    @Override
    public final void onSubscribe(Disposable handle) {
    }
}
