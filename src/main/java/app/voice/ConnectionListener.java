package app.voice;

import app.base.BaseView;

/**
 * A BaseView with no extra methods of its own.
 */
public abstract interface ConnectionListener extends BaseView
{
    /** The recording's transcription: result false with the error code when it failed. */
    void onVoice2TextResult(boolean result, int code, xyz.valsazo.gptx.model.resp.Voice2TextResp answer);

    /** One chunk of the streamed answer; finish is true for the last one. */
    void onChatAnswer(boolean result, int code, xyz.valsazo.gptx.model.resp.ChatAnswerResp answer, boolean finish);
}
