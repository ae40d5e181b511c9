/*
 * Click callback for EditUsernameDialog: type 0 just dismisses it; any other type hands the typed
 * text, untrimmed, to the listener and dismisses, but only when that text isn't blank.
 */
package app.ui2

import android.view.View
import app.viewbinding.InputRowBinding

class ClickHandler(
    val target: EditUsernameDialog,
    val type: Int,
) : Function1<View, Unit> {

  override fun invoke(view: View) {
    when (type) {
      0 -> {
        target.dismissAllowingStateLoss()
      }

      else -> {
        val input =
            (target.binding as InputRowBinding).editText.text.toString()
        if (input.trim().isNotEmpty()) {
          target.listener?.let { w ->
            w.onSubmit(input)
          }
          target.dismissAllowingStateLoss()
        }
      }
    }
  }
}
