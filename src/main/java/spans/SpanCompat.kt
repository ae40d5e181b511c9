package spans

import android.graphics.Typeface
import android.os.Build
import android.text.style.TypefaceSpan
import androidx.annotation.RequiresApi

/**
 * Span factories for text styling.
 */
object SpanCompat {
    /** A span drawing its text in [typeface]; the Typeface constructor exists from API 28. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.P)
    fun typefaceSpan(typeface: Typeface): TypefaceSpan = TypefaceSpan(typeface)
}
