package app.chat.prompt

import app.ui.voice.VoiceRecordListener

/**
 * The hold-to-talk button's listener: the press (onPress), the finger's vertical offset while held
 * (negative is up), and the release, cancelled when the finger was released above the threshold.
 */
interface VoiceInputListener : VoiceRecordListener {
    fun onMove(moveY: Int)

    fun onRelease(cancelled: Boolean)
}
