/*
 * Reacts to the end of a show or hide animation on one of two views. The constructor used fixes
 * mode, and onAnimationEnd switches on it. For the prompt view, the end of the animation sets its
 * visibility. For the rewards view, it clears the animating flag and, when showing, schedules the
 * view's pending action.
 */
package app.chat.prompt

import android.animation.Animator

import androidx.constraintlayout.widget.ConstraintLayout

import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomPromptView
import xyz.valsazo.gptx.widgets.CXCRewardsView

class AnimationListener : Animator.AnimatorListener {
    /**
     * The prompt-view constructor sets this to 0 and the rewards-view constructor sets it to 1;
     * any value other than 0 is treated as the rewards view.
     */
    private val mode: Int
    private val showOnEnd: Boolean
    private val target: ConstraintLayout

    constructor(view: CXCRewardsView, show: Boolean) {
        mode = 1
        target = view
        showOnEnd = show
    }

    constructor(view: ChatBottomPromptView, show: Boolean) {
        mode = 0
        showOnEnd = show
        target = view
    }

    override fun onAnimationCancel(animation: Animator) {
        return
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                val newVisibility = if (showOnEnd) {
                    // 0 and 8 are View.VISIBLE and View.GONE, so showOnEnd true leaves the view
                    // visible and false removes it from layout.
                    0
                } else {
                    8
                }
                (target as ChatBottomPromptView).visibility = newVisibility
            }
            else -> {
                val rewardsView = target as CXCRewardsView
                rewardsView.animaing = false
                if (showOnEnd) {
                    val handler = rewardsView.delayHandler
                    // The pending action runs 500 ms after the animation ends, and only when
                    // showOnEnd is true.
                    handler.postDelayed(rewardsView.pendingAction, 500L)
                }
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        return
    }

    override fun onAnimationStart(animation: Animator) {
        return
    }
}
