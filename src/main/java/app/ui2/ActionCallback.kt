package app.ui2

/**
 * A callback that a dialog is handed by the screen that opened it, so the dialog can report back
 * to that screen (CharacterVoiceDialog to the create-character screen through
 * CreateCharacterHolder).
 */
interface ActionCallback
