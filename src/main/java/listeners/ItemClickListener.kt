package listeners

import android.view.View
import android.view.ViewGroup
import xyz.valsazo.gptx.mvp.character.create.QAListActivity

/**
 * Click on a control inside a list row that the screen built itself. Kind 29 is the delete button
 * of a Q&A row: the row leaves the list and the save button is re-checked.
 */
class ItemClickListener(private val kind: Int, private val owner: Any, private val row: View) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            29 -> {
                val activity = owner as QAListActivity
                (row.parent as? ViewGroup)?.removeView(row)
                // Removing the last row leaves save enabled, so an emptied list can be saved.
                activity.updateSaveButton(true)
            }
        }
    }
}
