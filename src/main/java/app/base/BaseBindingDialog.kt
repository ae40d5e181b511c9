package app.base

import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's dialogs. onCreateView builds the binding with createViewBinding; onViewCreated
 * calls onInitDialog, setupViews and initData in that order. When the dialog starts, its window
 * takes the values the subclass set by then: gravity, widthRatio and heightRatio (fractions of the
 * screen; 0 wraps the content), dimAmount and animStyle. The window itself is transparent, so the
 * layout draws the dialog's shape.
 */
abstract class BaseBindingDialog<B : ViewBinding?> : DialogFragment() {

    private var viewBinding: B? = null

    /** The binding made by createViewBinding; read it from setupViews on. */
    @Suppress("UNCHECKED_CAST")
    val binding: B
        get() = viewBinding as B

    /** Where the window sits, a Gravity value. */
    var gravity: Int = Gravity.CENTER

    /** The window's width as a fraction of the screen's; 0 wraps the content. */
    var widthRatio: Double = 0.0

    /** The window's height as a fraction of the screen's; 0 wraps the content. */
    var heightRatio: Double = 0.0

    /** How much the screen behind dims, 0 to 1. */
    var dimAmount: Float = 0.5f

    /** The window's enter and exit animations (a style), 0 for the default. */
    @StyleRes
    var animStyle: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    abstract fun createViewBinding(): ViewBinding

    /** Runs first, once the binding exists: window defaults. */
    open fun onInitDialog() {
    }

    /** Sets up the views and listeners. */
    open fun setupViews() {
    }

    /** Loads or shows the dialog's data. */
    open fun initData() {
    }

    /** Called when the dialog has been dismissed. */
    open fun onDismiss() {
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = createViewBinding()
        viewBinding = created as B
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInitDialog()
        setupViews()
        initData()
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val metrics = resources.displayMetrics
        val params = window.attributes
        params.gravity = gravity
        params.width = if (widthRatio > 0) (metrics.widthPixels * widthRatio).toInt() else WindowManager.LayoutParams.WRAP_CONTENT
        params.height = if (heightRatio > 0) (metrics.heightPixels * heightRatio).toInt() else WindowManager.LayoutParams.WRAP_CONTENT
        params.dimAmount = dimAmount
        if (animStyle != 0) {
            params.windowAnimations = animStyle
        }
        window.attributes = params
        if (dimAmount > 0f) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss()
    }

    /** Shows the dialog over [activity]; does nothing when that screen is gone or this is shown already. */
    fun show(activity: Context?) {
        val host = activity?.fragmentActivity() ?: return
        if (host.isFinishing || host.isDestroyed || isAdded || host.supportFragmentManager.isStateSaved) return
        show(host.supportFragmentManager, javaClass.simpleName)
    }

    /** Same as show. */
    fun showDialog(activity: Context?) {
        show(activity)
    }

    private fun Context.fragmentActivity(): FragmentActivity? {
        var c: Context? = this
        while (c is ContextWrapper) {
            if (c is FragmentActivity) return c
            c = c.baseContext
        }
        return null
    }
}
