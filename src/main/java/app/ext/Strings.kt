package app.ext

import androidx.annotation.StringRes
import xyz.valsazo.gptx.AppGlobals

/** A string resource in the app's language, for code that holds no Context (list adapters). */
fun getString(@StringRes resId: Int): String = AppGlobals.context.getString(resId)
