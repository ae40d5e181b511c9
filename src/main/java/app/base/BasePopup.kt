package app.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's small popups (message actions, menus, filters). The content is built on first
 * use, not in the constructor, because subclasses pick their layout from their own constructor
 * values: createViewBinding makes the binding, the PopupWindow wraps its root (wrap-content,
 * focusable, dismissed by an outside tap), then initData and setupViews run in that order.
 * [style] is the caller's style code, kept for subclasses.
 */
abstract class BasePopup(val context: Context, val style: Int) {

    private var viewBinding: ViewBinding? = null

    private var window: PopupWindow? = null

    /** The binding made by createViewBinding; read it from setupViews on. */
    val binding: ViewBinding
        get() = viewBinding ?: run {
            popupWindow
            viewBinding!!
        }

    /** The window that shows the content; built with the content on first read. */
    val popupWindow: PopupWindow
        get() {
            window?.let { return it }
            val created = createViewBinding()
            viewBinding = created
            val built = PopupWindow(
                created.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
            )
            // A transparent background lets the layout draw the popup's shape and makes outside
            // taps dismiss it.
            built.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            built.isOutsideTouchable = true
            // Stored before the hooks run, so they can read binding and popupWindow.
            window = built
            initData()
            setupViews()
            return built
        }

    abstract fun createViewBinding(): ViewBinding

    /** Runs first, once the content exists. */
    open fun initData() {
    }

    /** Sets up the views and their listeners. */
    open fun setupViews() {
    }

    /** Shows the popup below [anchor], moved by [xOffset] and [yOffset] pixels. */
    fun showAsDropDown(anchor: View, xOffset: Int, yOffset: Int) {
        popupWindow.showAsDropDown(anchor, xOffset, yOffset)
    }

    /** Same as showAsDropDown. */
    fun show(anchor: View, xOffset: Int, yOffset: Int) {
        showAsDropDown(anchor, xOffset, yOffset)
    }

    /** Shows the popup at window position ([x], [y]) relative to [gravity] in [parent]'s window. */
    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        popupWindow.showAtLocation(parent, gravity, x, y)
    }

    /** Same as showAsDropDown (the explore filter's name for it). */
    fun showAtOffset(anchor: View, xOffset: Int, yOffset: Int) {
        showAsDropDown(anchor, xOffset, yOffset)
    }

    /** The popup's Context (the screen that opened it). */
    val hostContext: Context
        get() = context

    fun isShowing(): Boolean = window?.isShowing == true

    fun dismiss() {
        if (isShowing()) {
            popupWindow.dismiss()
        }
    }
}
