/*
 * Handles clicks in CharacterVoiceDialog by kind: 0 closes the dialog, and any other kind stops
 * the voice that is playing, then shows the language popup 14 dp below the panel and points the
 * popup's listener at the dialog.
 */
package app.ui2

import app.util.DisplayUtils
import app.ui2.LanguageChangeListener as VoiceLanguagePopupListener

class WikiDialogClickAction(val dialog: CharacterVoiceDialog, val kind: Int) : (Any?) -> Unit {

    override fun invoke(view: Any?) {
        when (kind) {
            0 -> dialog.dismissAllowingStateLoss()
            else -> {
                val index = dialog.playingPosition
                // A playingPosition of -1 means no row is playing, so no play status is reset.
                if (index != -1) {
                    dialog.resetPlayStatus(index)
                }
                // The popup is built on the first click and reused on later clicks.
                if (dialog.languagePopup == null) {
                    val ctx = dialog.requireContext()
                    dialog.languagePopup = VoiceLanguagePopup(ctx, 4)
                }
                dialog.languagePopup?.showAtOffset(
                    dialog.binding.panel,
                    0,
                    DisplayUtils.dpToPx(14)
                )
                // The listener is assigned again on every click, each time with a new instance
                // bound to the same dialog.
                dialog.languagePopup?.listener = VoiceLanguagePopupListener(dialog)
            }
        }
    }
}
