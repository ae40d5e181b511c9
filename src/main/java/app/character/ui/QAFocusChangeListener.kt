/*
 * Sets the QAListActivity's focusedView to the view given at construction whenever focus arrives;
 * losing focus leaves it unchanged, and both id branches behave the same.
 */
package app.character.ui

import android.view.View
import xyz.valsazo.gptx.mvp.character.create.QAListActivity

class QAFocusChangeListener(val activity: QAListActivity, val view: View, val id: Int) : android.view.View.OnFocusChangeListener {

    override fun onFocusChange(view: android.view.View?, hasFocus: Boolean) {
        when (id) {
            0 -> {
                if (hasFocus) {
                    activity.focusedView = this.view
                }
            }

            else -> {
                if (hasFocus) {
                    // The stored view is used, not the view passed to onFocusChange.
                    activity.focusedView = this.view
                }
            }
        }
    }
}
