/*
 * Finishes the voice call activity whenever a dialog using this listener is dismissed.
 */
package app.voice

import android.content.DialogInterface
import xyz.valsazo.gptx.mvp.chat.voicecall.VoiceCallActivity

class DismissFinishListener(val activity: VoiceCallActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.finish()
    }
}
