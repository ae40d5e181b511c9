/*
 * Tells the create-character activity that the form changed whenever a compound button's checked
 * state flips; both kind branches do the same, whatever the new state is.
 */
package app.character.ui

import android.widget.CompoundButton
import xyz.valsazo.gptx.mvp.character.create.CreateCharacterActivity

class CheckedChangeListener(
    private val activity: CreateCharacterActivity,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                activity.onFormChanged()
            }
            else -> {
                activity.onFormChanged()
            }
        }
    }
}
