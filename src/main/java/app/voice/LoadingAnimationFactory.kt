package app.voice

import xyz.valsazo.gptx.AppGlobals
import org.libpag.PAGFile

/**
 * Each call builds a new PAGFile; index 0 and 1 pick connecting and loading, any other value
 * speaking.
 */
class LoadingAnimationFactory(val index: Int) : () -> PAGFile {
    companion object {
        val CONNECTING: LoadingAnimationFactory = LoadingAnimationFactory(0)
        val LOADING: LoadingAnimationFactory = LoadingAnimationFactory(1)
        val SPEAKING: LoadingAnimationFactory = LoadingAnimationFactory(2)
        /** The voice call's "tap to cancel" state waits for the answer with the loading animation. */
        val CANCEL: LoadingAnimationFactory = LOADING
    }

    fun createAnimation(): PAGFile {
        return when (index) {
            // Assets are read through AppGlobals.context on every call; nothing is cached here.
            0 -> PAGFile.Load(AppGlobals.context.assets, "voice_call_connecting.pag")
            1 -> PAGFile.Load(AppGlobals.context.assets, "voice_call_loading.pag")
            else -> PAGFile.Load(AppGlobals.context.assets, "voice_call_speaking.pag")
        }
    }

    override fun invoke(): PAGFile {
        return createAnimation()
    }
}
