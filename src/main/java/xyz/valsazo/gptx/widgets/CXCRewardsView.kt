package xyz.valsazo.gptx.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.lifecycle2.ActivityTracker
import app.misc.AnimatorUpdateHandler
import app.util.ViewUtils
import xyz.valsazo.gptx.AppGlobals
import app.viewbinding.CxcRewardsBinding
import app.chat.prompt.AnimationListener
import org.libpag.PAGFile
import org.libpag.PAGView
import app.util.SystemUtils
import androidx.viewbinding.ViewBindings
import xyz.valsazo.gptx.R

/**
 * Token reward view: counts up the amount and plays the cxc_rewards PAG effect.
 */
class CXCRewardsView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val binding: CxcRewardsBinding
    /**
     * The handler is bound to the looper of the thread that builds the view; `!!` throws if that
     * thread has no looper.
     */
    private val handler = Handler(Looper.myLooper()!!)
    // Posted 500 ms after a shown reward ends: the view hides again, keeping its layout space.
    private val delayedTask = Runnable { visibility = View.INVISIBLE }
    private var animator: ValueAnimator? = null
    val duration = 600L
    var animaing = false

    /** Whether a reward is playing (animaing, under the name the check-in dialog's handler reads). */
    val isAnimating: Boolean get() = animaing
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_cxc_rewards, this, true)
        // Fails the same way as generated view binding when a required child is missing
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val ivRewards = ViewBindings.findChildViewById(view, R.id.iv_rewards) as ImageView? ?: missing(R.id.iv_rewards)
        val pagRewards = ViewBindings.findChildViewById(view, R.id.pag_rewards) as PAGView? ?: missing(R.id.pag_rewards)
        val tvRewards = ViewBindings.findChildViewById(view, R.id.tv_rewards) as TextView? ?: missing(R.id.tv_rewards)
        binding = CxcRewardsBinding(view as ConstraintLayout, ivRewards, pagRewards, tvRewards)
        // The view starts INVISIBLE rather than GONE, so it keeps its layout space before the
        // first reward plays.
        visibility = View.INVISIBLE
    }

    fun playRewardAnimation(amount: Int, isCxc: Boolean) {
        ViewUtils.visible(this)
        animaing = true
        (binding.ivRewards as ImageView).setImageResource(if (isCxc) R.drawable.ic_token_cxc else R.drawable.ic_token_cai)
        val pagFile = PAGFile.Load(AppGlobals.context.assets, "cxc_rewards.pag")
        (binding.pagRewards as PAGView).apply {
            setRepeatCount(1)
            composition = pagFile
            // Progress is reset so a repeated call replays the effect from its start.
            progress = 0.0
            play()
        }
        SystemUtils.vibrate()
        // The previous count-up is cancelled before it is replaced, so two animators never drive
        // the view at once.
        animator?.cancel()
        // Counts linearly from 0 to amount over duration ms. For example, 300 over 600 ms rises
        // about 1 every 2 ms. A negative amount counts down, and 0 stays at 0.
        animator = ValueAnimator.ofInt(0, amount).apply {
            duration = this@CXCRewardsView.duration
            interpolator = LinearInterpolator()
            addUpdateListener(AnimatorUpdateHandler(this@CXCRewardsView, 6))
            addListener(AnimationListener(this@CXCRewardsView, isCxc))
            start()
        }
    }

    override fun onDetachedFromWindow() {
        clearAnimation()
        animator?.cancel()
        // Clearing the update listeners stops the animator from calling back into this detached
        // view.
        animator?.removeAllUpdateListeners(); animator?.removeAllListeners()
        ActivityTracker.currentActivity?.get()?.apply {
            (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).cancel()
        }
        handler.removeCallbacks(delayedTask)
        super.onDetachedFromWindow()
    }

    /** The handler the end-of-reward hide is posted to (AnimationListener posts it). */
    val delayHandler: Handler
        get() = handler

    /** Hides the view again; AnimationListener posts it 500 ms after a shown reward ends. */
    val pendingAction: Runnable
        get() = delayedTask

    /** Shows a reward of [amount]: the same count-up and effect as playRewardAnimation. */
    fun showRewardNum(amount: Int, isCxc: Boolean) {
        playRewardAnimation(amount, isCxc)
    }
}
