/*
 * Receives results of voice call network requests, with the constructor index choosing how they
 * are handled. Any non-zero index passes either the transcription response or the error code to
 * the activity's onVoice2TextResult. Index 0 ignores success and handles errors itself.
 */
package app.voice

import app.crypto2.AppRouter
import org.greenrobot.eventbus.EventBus
import app.base.DefaultPresenter
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.SubscribeBenefitBean
import xyz.valsazo.gptx.model.event.Text2VoiceLimitEvent
import xyz.valsazo.gptx.model.resp.Voice2TextResp
import xyz.valsazo.gptx.mvp.chat.voicecall.VoiceCallActivity

class VoiceCallResponseObserver(private val presenter: DefaultPresenter, private val index: Int) : BaseObserver<Any?>() {

    override fun success(obj: Any?) {
        if (index == 0) {
            // no action needed on success
        } else {
            (presenter.view as VoiceCallActivity).onVoice2TextResult(true, 0, obj as Voice2TextResp?)
        }
    }

    override fun error(code: Int, msg: String) {
        if (index != 0) {
            (presenter.view as VoiceCallActivity).onVoice2TextResult(false, code, null)
        } else {
            val mActivity = presenter.view as VoiceCallActivity
            // Error code 100044 posts Text2VoiceLimitEvent, opens the unlimited voice subscription
            // page and closes the call. Any other error calls requestGreeting again through
            // VoiceCallRunnable action 2 after 2000 ms.
            if (code == 100044) {
                EventBus.getDefault().post(Text2VoiceLimitEvent())
                AppRouter.openSubscribePlus(mActivity, "unlimited_voice_chat", SubscribeBenefitBean.TYPE_UNLIMITED_VOICE)
                mActivity.finish()
            } else {
                mActivity.handler.postDelayed(VoiceCallRunnable(mActivity, 2), 2000)
            }
        }
    }
}
