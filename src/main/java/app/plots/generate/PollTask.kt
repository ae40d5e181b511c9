package app.plots.generate

import android.os.Handler
import android.os.Looper
import java.util.TimerTask

/**
 * The results page's once-a-second timer tick. It runs on the Timer's thread, so it posts the
 * simulated progress step (PlotsUpdateTask kind 1) to the main thread, where the adapter may be
 * touched.
 */
class PollTask(private val fragment: GenerateImgResultsFragment) : TimerTask() {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun run() {
        mainHandler.post(PlotsUpdateTask(fragment, 1))
    }
}
