/*
 * Wraps a single scrollable child inside a ViewPager2 and decides, for each touch, whether
 * ancestors may take the gesture. onInterceptTouchEvent finds the nearest ViewPager2 ancestor and
 * skips all handling when the child cannot scroll either way along the pager's axis. Otherwise it
 * blocks ancestor interception on down. On move, it either keeps blocking or releases
 * interception, based on the drag direction and the child's scrollability. downX and downY carry
 * the down position between these events.
 */
package xyz.valsazo.gptx.widgets.common.recycleview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var downX: Float = 0.0f
    private var downY: Float = 0.0f

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    private val parentViewPager: ViewPager2?
        get() {
            var view: View? = parent as? View
            while (view != null && view !is ViewPager2) view = view.parent as? View
            return view as? ViewPager2
        }

    private fun canScrollInDirection(orientation: Int, delta: Float): Boolean {
        // Negates the drag sign, so delta -1 checks direction 1 and delta 1 checks -1, turning a
        // finger offset into the direction the content would scroll. Orientation 0 and 1 are
        // ViewPager2's horizontal and vertical values.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        parentViewPager?.let { viewPager ->
            val orientation = viewPager.orientation

            if (!canScrollInDirection(orientation, -1f) && !canScrollInDirection(orientation, 1f)) return@let

            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x
                    downY = e.y
                    parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - downX
                    val dy = e.y - downY
                    val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                    // Halve the movement along the pager's own axis so the child wins ties
                    val scaledDx = (abs(dx) * when (isVpHorizontal) {
                        true -> 0.5f
                        false -> 1.0f
                    })
                    val scaledDy = (abs(dy) * when (isVpHorizontal) {
                        true -> 1.0f
                        false -> 0.5f
                    })

                    if (scaledDx > touchSlop || scaledDy > touchSlop) {
                        when {
                            // When the gesture runs mostly across the pager's axis, ancestors may
                            // intercept it. For example, on a horizontal pager, dx 30 and dy 20
                            // scale to 15 versus 20, so the drag counts as vertical.
                            isVpHorizontal == (scaledDy > scaledDx) -> {
                                parent.requestDisallowInterceptTouchEvent(false)
                            }

                            // Along the pager's axis, the child keeps the gesture only while it
                            // can still scroll that way. Once the child reaches its end, the pager
                            // is allowed to take over.
                            canScrollInDirection(orientation, if (isVpHorizontal) dx else dy) -> {
                                parent.requestDisallowInterceptTouchEvent(true)
                            }

                            else -> {
                                parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(e)
    }
}
