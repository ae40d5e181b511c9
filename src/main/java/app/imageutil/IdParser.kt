package app.imageutil

/**
 * Reads the numeric ids that arrive as text in links (characterId=123).
 */
object IdParser {

    /** The id in [text], or 0 when it is missing or not a whole number. */
    @JvmStatic
    fun parseId(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0
}
