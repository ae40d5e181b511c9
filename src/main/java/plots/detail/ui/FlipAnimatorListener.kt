package plots.detail.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import xyz.valsazo.gptx.mvp.plots.detail.PlotsCardDetailActivity

/**
 * Marks the card detail as switching while a flip runs, so further taps on the switch button are
 * ignored until it ends. Kind 0 listens to the front-to-back animator and kind 1 to the
 * back-to-front one; both mark the same flag.
 */
class FlipAnimatorListener(
    private val activity: PlotsCardDetailActivity,
    private val kind: Int,
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        activity.isSwitchingCard = true
    }

    override fun onAnimationEnd(animation: Animator) {
        activity.isSwitchingCard = false
    }

    override fun onAnimationCancel(animation: Animator) {
        activity.isSwitchingCard = false
    }
}
