package app.codec

import java.util.logging.Level

/** Receives log lines with a level, and optionally the failure that caused them. */
interface MessageLogger {

    fun sendMessage(level: Level?, message: String?)

    fun sendMessage(level: Level?, message: String?, cause: Throwable?)
}
