/*
 * Handles image taps on the intimacy screen: kind 0 closes the activity and any other kind shows
 * the intimacy rules dialog.
 */
package intimacy

import android.widget.ImageView
import app.ui2.IntimacyRulesDialog
import xyz.valsazo.gptx.mvp.character.intimacy.CharacterIntimacyActivity

class IntimacyViewAction(
    val activity: CharacterIntimacyActivity,
    val kind: Int,
) : (ImageView) -> Unit {
    override fun invoke(v: ImageView) {
        when (kind) {
            0 -> activity.finish()
            else -> IntimacyRulesDialog().show(activity)
        }
    }
}
