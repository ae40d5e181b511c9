package app.misc

import android.animation.ValueAnimator
import android.widget.TextView
import app.imageutil.CommonUtils
// Types 0 to 2 have no caller in the app (their views, VoiceCallTimer, FadingOverlay and FadingItem,
// exist nowhere), so their imports and branches are kept as a record out of the build.
/*
import app.fade.FadingItem
import app.imageutil.CommonUtils
import app.overlay.FadingOverlay
*/
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomPromptView
import xyz.valsazo.gptx.mvp.chat.widgets.voice.CharacterVoiceWaveView
import xyz.valsazo.gptx.mvp.chat.widgets.voice.UserVoiceWaveView
import xyz.valsazo.gptx.widgets.CXCRewardsView

/**
 * One listener serves several kinds of animated view. `type` decides how `target` is cast, so a
 * `type` that does not match the target throws ClassCastException on the first frame.
 */
class AnimatorUpdateHandler(val target: Any, val type: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
/*
            0 -> {
                target as VoiceCallTimer
                target.progress = animator.animatedValue as Float
                // Redraws only the region in `dirtyBounds` rather than the whole view.
                target.invalidate(target.dirtyBounds)
            }
            1 -> {
                target as FadingOverlay
                val value = animator.animatedValue as Float
                // `toInt` truncates, so an animated value of 0.5 gives alpha 127.
                target.dimLayer.setAlpha((255.0f * value).toInt())
                target.fadeProgress = value
            }
            2 -> {
                target as FadingItem
                val value = animator.animatedValue as Float
                target.fadeView.alpha = value
            }
*/
            3 -> {
                target as ChatBottomPromptView
                target.alpha = animator.animatedValue as Float
            }
            4 -> {
                target as CharacterVoiceWaveView
                target.scale = animator.animatedValue as Float
                target.invalidate()
            }
            5 -> {
                target as UserVoiceWaveView
                target.scale = animator.animatedValue as Float
                target.invalidate()
            }

            else -> {
                // Every `type` outside 0 to 5 lands here.
                target as CXCRewardsView
                // The animator can keep running after the view leaves the window, so the text is
                // only updated while the view is attached.
                if (target.isAttachedToWindow) {
                    val amount: String = CommonUtils.formatDecimal(animator.animatedValue.toString())
                    (target.binding.tvAmount as TextView).setText("+" + amount)
                }
            }
        }
    }
}
