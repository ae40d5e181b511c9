package app.util

import android.widget.TextView

/**
 * Text read from the form fields.
 */
object TextUtils2 {

    /** The field's current text; an empty field gives "". */
    @JvmStatic
    fun readText(view: TextView?): String = view?.text?.toString() ?: ""
}
