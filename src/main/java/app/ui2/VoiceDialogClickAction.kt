package app.ui2

import android.view.View

/**
 * Clicks in CharacterVoiceDialog: kind 0 is the close button, any other kind the language picker
 * row, which opens VoiceLanguagePopup below it.
 */
class VoiceDialogClickAction(private val dialog: CharacterVoiceDialog, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> dialog.dismiss()
            else -> {
                // One popup per dialog; it is built on the first tap and shown again afterwards.
                val popup = dialog.languagePopup ?: VoiceLanguagePopup(view.context, 0).also {
                    dialog.languagePopup = it
                }
                popup.listener = LanguageChangeListener(dialog)
                popup.showAtOffset(view, 0, 0)
            }
        }
    }
}
