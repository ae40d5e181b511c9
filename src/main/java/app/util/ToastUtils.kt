package app.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Short toasts. The owner passed first is resolved to a Context as in [ResUtils.contextOf], so an
 * activity, a fragment or a view all work and a missing one falls back to the application.
 * A toast asked for off the main thread is posted to it.
 */
object ToastUtils {
    // Backgrounds of the kinds of result toast: the app's accent green, its error red and a warning yellow.
    private const val SUCCESS_COLOR = 0xE639F881.toInt()
    private const val ERROR_COLOR = 0xE6FF4665.toInt()
    private const val WARNING_COLOR = 0xE6FFCC15.toInt()

    @JvmStatic
    fun showToast(owner: Any?, message: CharSequence?) {
        if (message.isNullOrEmpty()) return
        onMain { Toast.makeText(ResUtils.contextOf(owner), message, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun showSuccessToast(owner: Any?, message: CharSequence?) = showColoredToast(owner, message, SUCCESS_COLOR)

    @JvmStatic
    fun showErrorToast(owner: Any?, message: CharSequence?) = showColoredToast(owner, message, ERROR_COLOR)

    @JvmStatic
    fun showWarningToast(owner: Any?, message: CharSequence?) = showColoredToast(owner, message, WARNING_COLOR)

    /**
     * A toast drawn on [backgroundRes] with [iconRes] before the text; 0 leaves out the icon.
     */
    @JvmStatic
    fun showIconToast(owner: Any?, @DrawableRes backgroundRes: Int, @DrawableRes iconRes: Int, message: CharSequence?) {
        if (message.isNullOrEmpty()) return
        onMain {
            val context = ResUtils.contextOf(owner)
            val label = toastLabel(context, message)
            label.background = ContextCompat.getDrawable(context, backgroundRes)
            if (iconRes != 0) {
                label.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
                label.compoundDrawablePadding = dp(context, 6)
            }
            show(context, message, label)
        }
    }

    private fun showColoredToast(owner: Any?, message: CharSequence?, color: Int) {
        if (message.isNullOrEmpty()) return
        onMain {
            val context = ResUtils.contextOf(owner)
            val label = toastLabel(context, message)
            label.background = GradientDrawable().apply {
                setColor(color)
                cornerRadius = dp(context, 8).toFloat()
            }
            show(context, message, label)
        }
    }

    // The toast is made from the text first, so it carries the message as any text toast does, and
    // then shows the styled label instead of the system's.
    @Suppress("DEPRECATION")
    private fun show(context: Context, message: CharSequence, label: TextView) {
        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        toast.view = label
        toast.show()
    }

    private fun toastLabel(context: Context, message: CharSequence): TextView = TextView(context).apply {
        text = message
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        gravity = Gravity.CENTER_VERTICAL
        val horizontal = dp(context, 16)
        val vertical = dp(context, 10)
        setPadding(horizontal, vertical, horizontal, vertical)
    }

    private fun dp(context: Context, value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

    private inline fun onMain(crossinline block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else MainExecutor.post { block() }
    }
}
