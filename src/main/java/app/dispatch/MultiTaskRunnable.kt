package app.dispatch

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.audio.VoicePlayer
import app.digging2.DiggingController
// The text-to-image screen's presenter, under the name kind 3 gives it.
import chat.presenter.ChatPresenter as Text2ImgPresenter
import app.util.DisplayUtils
// Named only by the library records of kinds 0 to 2, which are out of the build.
/*
import app.presenter.Text2ImgPresenter
import app.tasks.FlagHolder
import app.tasks.LogHelper
import com.bumptech.glide.c_2
import com.google.android.exoplayer2.b_2
import com.google.android.material.sidesheet.SideSheetBehavior
*/
import java.util.Locale
import xyz.valsazo.gptx.mvp.chat.text2Img.Text2ImgActivity

/**
 * Hands the stored int value to one of several targets, chosen by [mType].
 */
class MultiTaskRunnable(val p: Int, val mType: Int, val mTarget: Any) : Runnable {
    /**
     * Each branch casts mTarget to the type its mType expects, so a mismatched pair throws
     * ClassCastException on run. Any mType other than 0 to 4 goes to VoicePlayer.
     */
    override fun run() {
        when (this.mType) {
            /* Kinds 0 to 2 were callbacks of libraries (androidx core's font callback, ExoPlayer's
               audio focus manager and material's side sheet) that the shrinker merged into this
               group. The libraries run their own copies and the app posts none of these kinds, so
               the bodies are kept here only as a record, out of the build.
            0 -> {
                (this.mTarget as FlagHolder).setFlag(this.p)
                return
            }
            1 -> {
                // p is an audio focus change code
                val focusManager = (this.mTarget as b_2).b
                // -3 and -2 are transient losses, -1 a permanent loss and 1 a gain. Any other code
                // is only logged.
                if (this.p != -3 && this.p != -2) {
                    if (this.p != -1) {
                        if (this.p != 1) {
                            LogHelper.logValue("Unknown focus change type: ", this.p, "AudioFocusManager")
                        } else {
                            focusManager.d(1)
                            focusManager.b(1)
                        }
                    } else {
                        focusManager.b(-1)
                        focusManager.a()
                    }
                } else {
                    // For -3 the result depends on the stored attributes, while -2 always takes
                    // the path below.
                    if (this.p != -2) {
                        val attributes = focusManager.d
                        if (attributes == null || attributes.type != 1) {
                            focusManager.d(3)
                            return
                        }
                    }
                    focusManager.b(0)
                    focusManager.d(2)
                }
                return
            }
            2 -> {
                val behavior = this.mTarget as SideSheetBehavior<View>
                // get() can yield null, and then nothing is moved.
                val view = behavior.p.get() as View?
                if (view != null) {
                    behavior.z(view, this.p, false)
                }
                return
            }
            */
            3 -> {
                val activity = this.mTarget as Text2ImgActivity
                (activity.presenter as Text2ImgPresenter).genData(this.p)
                return
            }
            4 -> {
                val viewBinding = (this.mTarget as DiggingController).binding
                try {
                    val timeText: TextView = viewBinding.timeText
                    // p is a duration in seconds, shown as HH:MM:SS
                    val hours = this.p / 3600
                    // For example, p = 3725 gives hours 1, minutes 2 and seconds 5, shown as
                    // "01:02:05".
                    val minutes = (this.p - hours * 3600) / 60
                    val seconds = this.p % 60
                    timeText.text = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                    val width = timeText.width
                    // move the label along the progress bar in proportion to p
                    val marginStart = (DisplayUtils.screenWidth() - DisplayUtils.dpToPx(45.0f) - width) * this.p / viewBinding.progressBar.max
                    val layoutParams: ViewGroup.MarginLayoutParams = timeText.layoutParams as LinearLayout.LayoutParams
                    layoutParams.marginStart = marginStart
                    timeText.layoutParams = layoutParams
                } catch (e: Exception) { }
                return
            }
            else -> {
                (this.mTarget as VoicePlayer).playQueued(this.p)
                return
            }
        }
    }
}
