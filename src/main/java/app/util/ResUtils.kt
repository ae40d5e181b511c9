package app.util

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import xyz.valsazo.gptx.AppGlobals

/**
 * Colours, strings and drawables from the app's resources. The owner passed first may be a
 * Context, a View, a Fragment, a Dialog or a ViewHolder; anything else (an adapter, null) reads
 * through the application Context, which holds the same resources.
 */
object ResUtils {

    /** The application Context. */
    @JvmStatic
    val appContext: Context
        get() = AppGlobals.context

    /** The Context that [owner] draws its resources from. */
    @JvmStatic
    fun contextOf(owner: Any?): Context = when (owner) {
        is Context -> owner
        is View -> owner.context
        is Fragment -> owner.context ?: appContext
        is Dialog -> owner.context
        is RecyclerView.ViewHolder -> owner.itemView.context
        else -> appContext
    }

    @JvmStatic
    fun getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(appContext, colorRes)

    @JvmStatic
    fun getColor(owner: Any?, @ColorRes colorRes: Int): Int = ContextCompat.getColor(contextOf(owner), colorRes)

    @JvmStatic
    fun getString(@StringRes stringRes: Int): String = appContext.getString(stringRes)

    @JvmStatic
    fun getString(owner: Any?, @StringRes stringRes: Int): String = contextOf(owner).getString(stringRes)

    /** The string with its styling spans kept. */
    @JvmStatic
    fun getText(owner: Any?, @StringRes stringRes: Int): CharSequence = contextOf(owner).getText(stringRes)

    /** The string with [args] put into its format placeholders, e.g. "%1$s". */
    @JvmStatic
    fun getFormattedString(@StringRes stringRes: Int, vararg args: Any?): String =
        appContext.getString(stringRes, *args)

    @JvmStatic
    fun getFormattedString(owner: Any?, @StringRes stringRes: Int, vararg args: Any?): String =
        contextOf(owner).getString(stringRes, *args)

    @JvmStatic
    fun getDrawable(owner: Any?, @DrawableRes drawableRes: Int): Drawable? =
        ContextCompat.getDrawable(contextOf(owner), drawableRes)

    /** The font family name for bold text in a TypefaceSpan; the family of [FontUtils.boldTypeface]. */
    @JvmStatic
    fun getBoldFontFamily(): String = FontUtils.BOLD_FAMILY
}
