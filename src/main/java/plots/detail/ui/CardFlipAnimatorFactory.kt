/*
 * Supplies a card flip animator for the plot card detail screen each time it is invoked. Action 0
 * inflates card_flip_anim_in, and any other value inflates card_flip_anim_out.
 */
package plots.detail.ui

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.plots.detail.PlotsCardDetailActivity

class CardFlipAnimatorFactory(
    val activity: PlotsCardDetailActivity,
    val action: Int
) : () -> AnimatorSet {

    /**
     * Each call inflates a new AnimatorSet from the activity, so repeated calls never return the
     * same instance.
     */
    override fun invoke(): AnimatorSet {
        return when (action) {
            0 -> {
                if (action == 0) {
                    // The cast holds only if the animator resource's root element is a set.
                    AnimatorInflater.loadAnimator(activity, R.animator.card_flip_anim_in) as AnimatorSet
                } else {
                    AnimatorInflater.loadAnimator(activity, R.animator.card_flip_anim_out) as AnimatorSet
                }
            }
            else -> {
                if (action == 0) {
                    AnimatorInflater.loadAnimator(activity, R.animator.card_flip_anim_in) as AnimatorSet
                } else {
                    AnimatorInflater.loadAnimator(activity, R.animator.card_flip_anim_out) as AnimatorSet
                }
            }
        }
    }
}
