package recording

import java.io.File

/** Told by the recording overlay when a voice message is recorded: the file and its length in seconds. */
fun interface RecordFinishedListener {
    fun onFinishedChatRecord(file: File, seconds: Int)
}
