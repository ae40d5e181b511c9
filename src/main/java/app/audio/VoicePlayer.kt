/*
 * Requests character speech from the text-to-speech API, hands each response to
 * AudioDownloadObserver with a target file, and holds a queue of texts waiting to be spoken.
 * fetchVoice and synthesizeAndPlay both go through fetchVoiceToFile, which runs the call on the IO
 * scheduler, delivers on the main thread and records the subscription in disposables. playQueued
 * feeds pendingTexts into synthesizeAndPlay one text at a time, or posts a MultiTaskRunnable after
 * 500 ms once the queue is empty. stopAll tears everything down: scheduled callbacks, queued
 * texts, live requests, both players and the temporary audio folder.
 */
package app.audio

import xyz.valsazo.gptx.http.network.RequestManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import okhttp3.RequestBody
import app.util.FileUtils
import chat.presenter.ChatActionCallback
import app.dispatch.MultiTaskRunnable
import io.reactivex.exceptions.Exceptions
import events.EventSink
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.android.schedulers.AndroidSchedulers
import app.network.RequestUtils
import io.reactivex.disposables.Disposable
import xyz.valsazo.gptx.model.req.Text2VoiceReq

class VoicePlayer {

    @JvmField
    var mediaPlayer: MediaPlayer? = null
    /**
     * Grows by one entry per fetchVoiceToFile call; only stopAll disposes and empties it.
     */
    val disposables = ArrayList<Disposable?>()

    val pendingTexts = LinkedList<String>()
    val ready = AtomicBoolean(false)
    val paused = AtomicBoolean(false)
    val cancelled = AtomicBoolean(false)
    var currentIndex = 0
    val textBuffer: SpannableStringBuilder = SpannableStringBuilder()
    /**
     * Bound to the main looper, so the delayed runnable from playQueued runs on the UI thread and
     * stopAll can cancel it.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    fun stopAll() {
        // Pending callbacks go first, so a MultiTaskRunnable already posted by playQueued cannot
        // start another round after the stop.
        mainHandler.removeCallbacksAndMessages(null)
        textBuffer.clear()
        currentIndex = 0
        pendingTexts.clear()
        ready.set(false)
        cancelled.set(true)
        var i = 0
        while (i < disposables.size) {
            val disposable = disposables[i]
            // Null and finished entries are skipped; disposing a live one stops its download
            // result from being delivered.
            if (disposable != null && !disposable.isDisposed) {
                disposable.dispose()
            }
            i++
        }
        disposables.clear()
        val audioPlayer = PlayerHolder.instance
        try {
            audioPlayer.pendingQueue.clear()
            audioPlayer.completionListener = null
            // Inner try because isPlaying and stop throw IllegalStateException in some player
            // states, and release must still run afterwards.
            try {
                val player = audioPlayer.player
                if (player != null && player.isPlaying) {
                    audioPlayer.player?.stop()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            audioPlayer.player?.release()
            audioPlayer.player = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mediaPlayer?.let { mp ->
                mp.release()
                mediaPlayer = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only the temporary folder is emptied; files fetchVoice writes to the voice cache folder
        // are kept.
        FileUtils.clearDir(FileUtils.tempAudioDir())
    }

    fun fetchVoice(
        characterId: Int,
        text: String,
        useCache: Boolean,
        callback: EventSink
    ) {
        // The file name carries the current millisecond and a random id, so each call gets its
        // own path.
        fetchVoiceToFile(characterId, text, useCache,
            FileUtils.voiceCacheDir() + "/voice_" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".mp3", callback)
    }

    fun fetchVoiceToFile(
        characterId: Int,
        text: String,
        useCache: Boolean,
        filePath: String,
        callback: EventSink
    ) {
        val api = RequestManager.api()
        var apiRequest: RequestBody
        try {
            val request = Text2VoiceReq()
            request.characterId = characterId
            request.text = text
            apiRequest = RequestUtils.toRequestBody(request)
        } catch (e: Exception) {
            // If building the body fails, the call still goes out with an empty body rather than
            // throwing.
            apiRequest = RequestUtils.emptyRequestBody()
        }
        val observable =
            api.synthesizeCharacterTts(apiRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // Runs at subscribe time, so the subscription is in disposables before any result arrives
        // and stopAll can reach it.
        val disposableCollector = Consumer<Disposable> { disposables.add(it) }
        val emptyAction = Functions.EMPTY_ACTION
        val observer = AudioDownloadObserver(this, callback, useCache, filePath)
        try {
            observable.doOnLifecycle(disposableCollector, emptyAction).subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            // Other failures are reported and rethrown wrapped in a NullPointerException
            Exceptions.throwIfFatal(e)
            RxJavaPlugins.onError(e)
            val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            npe.initCause(e)
            throw npe
        }
    }

    fun synthesizeAndPlay(characterId: Int, text: String) {
        fetchVoiceToFile(
            characterId, text, false,
            FileUtils.tempAudioDir() + "/voice_" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".mp3",
            ChatActionCallback(this, characterId, text))
    }

    fun playQueued(characterId: Int) {
        if (pendingTexts.isEmpty()) {
            // With an empty queue and paused set, nothing is scheduled; a queued text is
            // synthesized whatever paused holds.
            if (!paused.get()) {
                mainHandler.postDelayed(MultiTaskRunnable(characterId, 5, this), 500L)
            }
        } else {
            synthesizeAndPlay(characterId, pendingTexts.removeFirst())
        }
    }
}
