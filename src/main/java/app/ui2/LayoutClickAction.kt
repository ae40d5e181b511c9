/*
 * Handles taps on a ChatPopup's layouts, choosing its action by type. Either action dismisses the
 * popup first and then works only when owner.extra holds a ChatCallback. Type 0 opens the
 * character profile for the activity's character and plots card, and any other type opens a
 * ReportDialog for the activity's character.
 */
package app.ui2

import app.crypto2.AppRouter
import android.widget.LinearLayout
import chat.callbacks.ChatCallback
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity

class LayoutClickAction(
    val owner: ChatPopup, val type: Int
) : Function1<LinearLayout, Unit> {
    override fun invoke(it: LinearLayout) {
        when (type) {
            0 -> {
                owner.dismiss()
                // The nullable cast lets a null extra through, which ends the handler after the
                // dismiss; an extra of another type throws ClassCastException.
                val extra = owner.extra as ChatCallback?
                if (extra != null) {
                    val isActive = CharacterProfileActivity.isActive
                    val activity = extra.activity
                    AppRouter.openCharacterProfileFromPlots(activity, activity.characterId, activity.plotsCardId)
                }
            }
            else -> {
                owner.dismiss()
                val extra = owner.extra as ChatCallback?
                if (extra != null) {
                    val activity = extra.activity
                    val character = activity.character
                    // Without a loaded character, the popup closes and no report dialog appears.
                    if (character != null) {
                        val characterId = character.id
                        val creatorId = character.creatorId
                        val contentType = activity.plotsCardId
                        val reportDialog = ReportDialog()
                        reportDialog.reportType = characterId
                        reportDialog.contentId = creatorId
                        reportDialog.contentType = contentType
                        reportDialog.show(activity)
                    }
                }
            }
        }
    }
}
