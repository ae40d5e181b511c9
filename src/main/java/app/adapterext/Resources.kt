package app.adapterext

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.util.ResUtils

// Resource lookups for list adapters, which have no Context of their own: both read the
// application's resources.

/** The colour [colorRes] of the app's resources. */
fun getColor(@ColorRes colorRes: Int): Int = ResUtils.getColor(colorRes)

/** The string [stringRes] of the app's resources. */
fun getString(@StringRes stringRes: Int): String = ResUtils.getString(stringRes)
