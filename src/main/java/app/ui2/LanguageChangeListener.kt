package app.ui2

/**
 * Told when a language is picked in VoiceLanguagePopup; the voice dialog it belongs to then shows
 * the picked language and the voices that speak it.
 */
class LanguageChangeListener(@JvmField val voiceDialog: CharacterVoiceDialog)
