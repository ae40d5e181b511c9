package app.util

import xyz.valsazo.gptx.AppGlobals

/** Screen size and dp-to-px conversion, read from the application's display metrics. */
object DisplayUtils {
    /** [dp] in pixels, rounded to the nearest pixel. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    /** [dp] in pixels, rounded to the nearest pixel. */
    @JvmStatic
    fun dpToPx(dp: Float): Int =
        (dp * AppGlobals.context.resources.displayMetrics.density + 0.5f).toInt()

    /** Screen width in pixels. */
    @JvmStatic
    fun screenWidth(): Int = AppGlobals.context.resources.displayMetrics.widthPixels

    /** Screen height in pixels. */
    @JvmStatic
    fun screenHeight(): Int = AppGlobals.context.resources.displayMetrics.heightPixels
}
