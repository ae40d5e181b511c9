/*
 * Implements EventSink in three ways, chosen by kind. Kind 0 serves ChatRoomActivity and kind 1
 * serves PlotsChatRoomActivity, each with a ChatBean. Kind 2 is built from a VoicePlayer and a
 * text, and serves voice-call playback. Because target and payload are stored as Any and cast back
 * in each branch, the kind must match what the constructor stored. flush either clears a row's
 * highlight or schedules a retry. onAudioReady either hands the clip to an AudioReadyTask on the
 * UI thread, or queues it on the shared PlayerHolder player and starts playback if that player is
 * idle.
 */
package chat.presenter

import app.audio.PlayerHolder
import app.audio.VoicePlayer
import app.chat.ChatBean
import app.base.BaseActivity
import events.EventSink
import xyz.valsazo.gptx.model.VoiceCloneAudioBean
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity
import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatRoomActivity

/**
 * The public constructors are the only way in. The first one leaves kind to the caller. The second
 * one fixes kind to 2.
 */
class ChatActionCallback private constructor(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
    private val position: Int,
) : EventSink {

    /**
     * Kind 0 expects target to be a ChatRoomActivity and kind 1 expects a PlotsChatRoomActivity.
     * Any other value sends calls into the branch that casts payload to VoicePlayer.
     */
    constructor(target: BaseActivity, payload: ChatBean, position: Int, kind: Int) :
        this(kind, target, payload, position)

    /**
     * Here the text to synthesize is stored in target and the VoicePlayer in payload, which is the
     * reverse of the roles the other constructor gives them.
     */
    constructor(payload: VoicePlayer, position: Int, target: String) :
        this(2, target, payload, position)

    override fun flush() {
        when (kind) {
            0 -> {
                val activity = target as ChatRoomActivity
                // Setting -1 clears the highlight, and only the row at position is redrawn.
                activity.adapter.highlightPosition = -1
                activity.adapter.notifyItemChanged(position)
            }
            1 -> {
                val activity = target as PlotsChatRoomActivity
                activity.adapter.highlightPosition = -1
                activity.adapter.notifyItemChanged(position)
            }
            else -> {
                val listener = payload as VoicePlayer
                val text = target as String
                // The clip could not be fetched: the same text is tried again a second later,
                // unless the call stopped the player meanwhile.
                listener.mainHandler.postDelayed(
                    { if (!listener.cancelled.get()) listener.synthesizeAndPlay(position, text) },
                    1000L,
                )
            }
        }
    }

    override fun onAudioReady(duration: Int, text: String) {
        when (kind) {
            0 -> {
                val activity = target as ChatRoomActivity
                val chatBean = payload as ChatBean
                // runOnUiThread posts the task when it is called off the main thread. In that case
                // resetVoiceState below can run before the task has updated the message.
                activity.runOnUiThread(
                    AudioReadyTask(activity, chatBean, text, duration, position, 0),
                )
                activity.resetVoiceState()
            }
            1 -> {
                val activity = target as PlotsChatRoomActivity
                val chatBean = payload as ChatBean
                activity.runOnUiThread(
                    AudioReadyTask(activity, chatBean, text, duration, position, 1),
                )
                activity.loadCharacterState()
            }
            else -> {
                val voicePlayer = payload as VoicePlayer
                voicePlayer.pendingTexts.isEmpty()
                voicePlayer.paused.get()
                // Once the call has stopped the player, the clip is dropped and playback is left
                // alone.
                if (!voicePlayer.cancelled.get()) {
                    val isEmpty = voicePlayer.pendingTexts.isEmpty()
                    var startRecording = false
                    // The batch counts as the last one only when no texts are pending and the
                    // player is paused. In that case ready is cleared.
                    if (isEmpty && voicePlayer.paused.get()) {
                        voicePlayer.ready.set(false)
                        startRecording = true
                    }
                    val player = PlayerHolder.instance
                    val bean = VoiceCloneAudioBean(text, duration)
                    // The last-batch flag is set on the shared player before the clip joins its
                    // queue.
                    player.lastBatch = startRecording
                    val queue = player.queue
                    queue.add(bean)
                    if (player.lastBatch && queue.isEmpty()) {
                        val mediaPlayer = player.mediaPlayer
                        // When nothing is playing, the call screen returns from speaking to
                        // listening. The listener is then cleared so this switch is not repeated.
                        if (mediaPlayer == null || !mediaPlayer.isPlaying) {
                            val listener = player.playbackListener
                            if (listener != null) {
                                val callActivity = listener.activity
                                callActivity.resetSpeakingState()
                                callActivity.startListening()
                            }
                            player.playbackListener = null
                        }
                    }
                    val mediaPlayer = player.mediaPlayer
                    // Playback starts only when the player is idle, so a clip that is already
                    // playing is not cut off and the new one waits in the queue.
                    if (mediaPlayer == null || !mediaPlayer.isPlaying) {
                        player.playNext()
                    }
                    voicePlayer.playQueued(position)
                }
            }
        }
    }
}
