package app.ui.voice

/**
 * Told by LongPressAudioRecordButton when a press has lasted long enough to start recording.
 * The moves and the release of that press go to the same listener (VoiceInputListener).
 */
interface VoiceRecordListener {
    fun onPress()
}
