package guide

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity

/**
 * One page of the spotlight guide: the views it cuts out of the dimmed overlay, and the layout it
 * shows next to them. A StepState shows the steps of a flow one after the other.
 */
class Step(val activity: FragmentActivity) {

    /** The cut-outs, in the order they were added. */
    val highlights = ArrayList<Highlight>()

    val config = Config()

    /**
     * Adds a cut-out around [view]. Adding the same view again adds a second cut-out at the same
     * place, so a caller may set its shape on one and its position on the other.
     */
    fun addHighlight(view: View?): Highlight {
        val highlight = Highlight(view)
        highlights.add(highlight)
        return highlight
    }

    class Highlight(val view: View?) {
        var shape: Shape = Shape.ROUND_RECT

        /** Where the step's layout goes, relative to this cut-out. */
        var position: Position = Position.ABOVE
    }

    class Config {
        /** When true, a tap outside the layout's buttons moves on; when false only the buttons do. */
        var cancelable: Boolean = true

        @ColorInt
        var backgroundColor: Int = 0xCC000000.toInt()

        /** The layout shown with the cut-outs; it may hold btn_next and btn_skip. */
        @LayoutRes
        var layoutRes: Int = 0
    }

    enum class Shape {
        /** A circle around the view's bounds. */
        CIRCLE,

        /** The view's bounds with rounded corners. */
        ROUND_RECT
    }

    enum class Position {
        /** The layout sits above the cut-out, for views at the bottom of the screen. */
        ABOVE,

        /** The layout sits below the cut-out. */
        BELOW
    }
}
