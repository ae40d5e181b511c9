package chat.presenter

import app.base.BaseView
import xyz.valsazo.gptx.model.resp.ChatAnswerResp
import xyz.valsazo.gptx.model.resp.Text2ImageAsyncJobResp
import xyz.valsazo.gptx.model.resp.Text2ImageJobResp
import xyz.valsazo.gptx.model.resp.UploadPicResp
import xyz.valsazo.gptx.model.resp.Voice2TextResp

/**
 * The chat screen as ChatPresenter and its observers report to it: request state, uploads,
 * transcripts, streamed answers and image unlocks. success false comes with the server's error
 * code and a null response.
 */
interface ChatView : BaseView {

    /** The usage/voice check ended; a failure turns voice replies off. */
    fun onRequestStateChanged(errorCode: Int, success: Boolean)

    fun onUploadResult(success: Boolean, errorCode: Int, resp: UploadPicResp?)

    fun onText2ImageAsyncResult(success: Boolean, errorCode: Int, resp: Text2ImageAsyncJobResp?)

    fun onText2ImageResult(success: Boolean, errorCode: Int, resp: Text2ImageJobResp?)

    fun onVoice2TextResult(success: Boolean, errorCode: Int, resp: Voice2TextResp?)

    /** One chunk of the streamed answer; done marks the last one (or the failure). */
    fun onChatAnswerResult(success: Boolean, errorCode: Int, rawResp: ChatAnswerResp?, done: Boolean)

    /** privated true means the image was unlocked; false comes with the refusal code. */
    fun onImageUnlocked(uuid: String, code: Int, privated: Boolean)
}
