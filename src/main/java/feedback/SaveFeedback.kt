package feedback

import app.lifecycle2.ActivityTracker
import app.util.LoadingUtils
import app.util.ToastUtils
import xyz.valsazo.gptx.AppGlobals
import xyz.valsazo.gptx.R

/**
 * Tells the user that a captured image was saved to the gallery.
 */
object SaveFeedback {

    @JvmStatic
    fun show() {
        // The capture views show the loading before they draw; the save's feedback ends it.
        LoadingUtils.hideLoading()
        ToastUtils.showSuccessToast(ActivityTracker.currentActivity?.get(), AppGlobals.context.getString(R.string.s_image_saved))
    }
}
