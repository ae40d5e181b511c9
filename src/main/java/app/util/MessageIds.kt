package app.util

import java.security.MessageDigest

/**
 * Ids for chat messages that have no id from the server: the MD5 of the text, as 32 lowercase hex
 * digits, so the same text always gets the same id.
 */
object MessageIds {

    @JvmStatic
    fun fromContent(content: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(content.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }
}
