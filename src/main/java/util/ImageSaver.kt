package util

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/**
 * Copies a captured image into the device's shared Pictures collection, where the gallery shows
 * it. The share captures are written to the app's cache first and saved from there.
 */
object ImageSaver {

    /** Saves the PNG or JPEG at [path]; false when there is no context, no file or the copy fails. */
    @JvmStatic
    fun save(context: Context?, path: String): Boolean {
        val source = File(path)
        if (context == null || !source.exists()) return false
        val mime = if (source.extension.equals("png", ignoreCase = true)) "image/png" else "image/jpeg"
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, source.name)
            put(MediaStore.Images.Media.MIME_TYPE, mime)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        return try {
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            resolver.openOutputStream(uri)?.use { out -> source.inputStream().use { it.copyTo(out) } } ?: return false
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
