package step

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import guide.Step
import xyz.valsazo.gptx.R

/**
 * Runs a spotlight guide: the steps are shown in the order of their keys over the whole window,
 * each dimming the screen except its highlighted views. btn_next in a step's layout moves to the
 * next step and btn_skip ends the guide; past the last step, or at [finishKey], the guide ends.
 */
class StepState(val finishKey: Int) {

    /** The steps by key; the guide walks them in key order. */
    var steps: SparseArray<Step> = SparseArray()

    /** Key of the step on screen, or -1 before the guide starts. */
    var currentKey: Int = -1

    var listener: Callback? = null

    /** The overlay on the window's decor view while the guide shows. */
    var view: OverlayView? = null

    interface Callback {
        /** A step has just been shown. */
        fun onStep(key: Int, state: StepState) {}

        /** The guide was finished or skipped and the overlay is gone. */
        fun onFinish(state: StepState)
    }

    /** Shows the first step. Without steps, [callback] is told at once that the guide is over. */
    fun show(callback: Callback) {
        listener = callback
        if (steps.size() == 0) {
            finish()
            return
        }
        showKey(steps.keyAt(0))
    }

    /** Moves to the step after the current one, or finishes when there is none. */
    fun next() {
        val nextIndex = steps.indexOfKey(currentKey) + 1
        if (nextIndex <= 0 || nextIndex >= steps.size() || steps.keyAt(nextIndex) >= finishKey) {
            finish()
            return
        }
        showKey(steps.keyAt(nextIndex))
    }

    fun finish() {
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        view = null
        val callback = listener
        listener = null
        callback?.onFinish(this)
    }

    private fun showKey(key: Int) {
        val step = steps.get(key) ?: return finish()
        showStep(step)
        currentKey = key
        listener?.onStep(key, this)
    }

    /** Puts [step] on screen, reusing the overlay if one is showing. */
    fun showStep(step: Step) {
        val decor = step.activity.window.decorView as ViewGroup
        val overlay = view ?: OverlayView(step.activity, this).also {
            decor.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            view = it
        }
        overlay.bind(step)
    }

    /**
     * Dims the window with the step's colour, cuts its highlights out, and lays its layout next to
     * the first highlight.
     */
    @SuppressLint("ViewConstructor")
    class OverlayView(context: Context, private val state: StepState) : FrameLayout(context) {

        private var step: Step? = null
        private val holes = ArrayList<Pair<RectF, Step.Shape>>()
        private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        private val location = IntArray(2)

        init {
            setWillNotDraw(false)
            // The overlay takes every touch, so the screen below cannot be used while it shows.
            isClickable = true
            setOnClickListener {
                if (step?.config?.cancelable == true) state.next()
            }
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        fun bind(step: Step) {
            this.step = step
            removeAllViews()
            if (step.config.layoutRes != 0) {
                val content = LayoutInflater.from(context).inflate(step.config.layoutRes, this, false)
                content.findViewById<View>(R.id.btn_next)?.setOnClickListener { state.next() }
                content.findViewById<View>(R.id.btn_skip)?.setOnClickListener { state.finish() }
                addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
            // The highlighted views may not be laid out yet; the holes are measured after layout.
            post { measureHoles() }
        }

        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            super.onLayout(changed, left, top, right, bottom)
            if (changed) post { measureHoles() }
        }

        private fun measureHoles() {
            val current = step ?: return
            holes.clear()
            getLocationInWindow(location)
            val originX = location[0]
            val originY = location[1]
            for (highlight in current.highlights) {
                val target = highlight.view ?: continue
                target.getLocationInWindow(location)
                val rect = RectF(
                    (location[0] - originX).toFloat(), (location[1] - originY).toFloat(),
                    (location[0] - originX + target.width).toFloat(), (location[1] - originY + target.height).toFloat()
                )
                holes.add(rect to highlight.shape)
            }
            placeContent(current)
            invalidate()
        }

        private fun placeContent(current: Step) {
            val content = if (childCount > 0) getChildAt(0) else return
            val anchor = holes.firstOrNull()?.first
            val params = content.layoutParams as LayoutParams
            val position = current.highlights.firstOrNull()?.position ?: Step.Position.ABOVE
            if (anchor == null) {
                params.gravity = Gravity.CENTER
                params.topMargin = 0
                params.bottomMargin = 0
            } else if (position == Step.Position.ABOVE) {
                params.gravity = Gravity.BOTTOM
                params.bottomMargin = (height - anchor.top).toInt().coerceAtLeast(0)
                params.topMargin = 0
            } else {
                params.gravity = Gravity.TOP
                params.topMargin = anchor.bottom.toInt()
                params.bottomMargin = 0
            }
            content.layoutParams = params
        }

        override fun onDraw(canvas: Canvas) {
            val current = step ?: return
            canvas.drawColor(current.config.backgroundColor)
            for ((rect, shape) in holes) {
                when (shape) {
                    Step.Shape.CIRCLE -> {
                        val radius = maxOf(rect.width(), rect.height()) / 2f
                        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, clearPaint)
                    }
                    Step.Shape.ROUND_RECT -> {
                        val corner = minOf(rect.width(), rect.height()) / 4f
                        canvas.drawRoundRect(rect, corner, corner, clearPaint)
                    }
                }
            }
        }
    }
}
