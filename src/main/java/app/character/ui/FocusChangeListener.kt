/*
 * Records whether one of four form inputs has focus by writing hasFocus into the matching activity
 * flag, which the focus-based scroll task reads. Kind 3 and any other kind set the bottom flag.
 */
package app.character.ui

import android.view.View
import xyz.valsazo.gptx.mvp.character.create.CreateCharacterActivity

class FocusChangeListener(
    private val activity: CreateCharacterActivity,
    private val kind: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                activity.isUpperInputFocused = hasFocus
            }
            1 -> {
                activity.isAnchorInputFocused = hasFocus
            }
            2 -> {
                activity.isMiddleInputFocused = hasFocus
            }
            else -> {
                activity.isBottomInputFocused = hasFocus
            }
        }
    }
}
