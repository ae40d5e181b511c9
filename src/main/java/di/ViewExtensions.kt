package di

import android.view.View
import android.widget.EditText
import app.util.ViewUtils

/** True when the field holds no text (whitespace counts as text). */
fun EditText.isEmpty(): Boolean = text.isNullOrEmpty()

/** [ViewUtils.singleClick] as an extension: taps closer than [intervalMs] run [action] once. */
fun <T : View> T.onClick(intervalMs: Long = 500L, action: (T) -> Unit) =
    ViewUtils.singleClick(intervalMs, this, action)
