package language

/**
 * Which language a chat text is in, as far as the voice rules need it: character 34 only speaks
 * English, so a text that is not English is replaced before it is voiced.
 */
object LanguageUtils {

    /**
     * True when the text has letters outside the Latin script (Chinese, Japanese, Cyrillic, …).
     * Digits, punctuation and emoji count for neither side; an empty text is English.
     */
    @JvmStatic
    fun isNonEnglish(text: String?): Boolean {
        if (text.isNullOrEmpty()) return false
        return text.any { Character.isLetter(it) && Character.UnicodeScript.of(it.code) != Character.UnicodeScript.LATIN }
    }
}
