package app.util

import android.graphics.Typeface

/**
 * The app's two text weights. Bold marks selected tabs and highlighted parts of a text; regular
 * is the body text.
 */
object FontUtils {
    /** The system's medium sans-serif, used for every bold run of text. */
    const val BOLD_FAMILY = "sans-serif-medium"
    const val REGULAR_FAMILY = "sans-serif"

    private val bold: Typeface by lazy { Typeface.create(BOLD_FAMILY, Typeface.NORMAL) }
    private val regular: Typeface by lazy { Typeface.create(REGULAR_FAMILY, Typeface.NORMAL) }

    @JvmStatic
    fun boldTypeface(): Typeface = bold

    @JvmStatic
    fun regularTypeface(): Typeface = regular
}
