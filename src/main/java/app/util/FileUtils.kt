package app.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import xyz.valsazo.gptx.AppGlobals
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The app's working folders under its cache folder, and the files the camera, the album picker,
 * the recorder and the voice player leave in them.
 */
object FileUtils {
    /** Authority of the FileProvider that hands the camera and the cropper a file to write. */
    private val authority: String
        get() = AppGlobals.context.packageName + ".fileprovider"

    /** Photos from the camera or the album, crops, compressed uploads and captured views. */
    @JvmStatic
    fun tempImageDir(): String = dir("image_temp")

    /** Recordings and synthesized voice that only live while a screen plays them. */
    @JvmStatic
    fun tempAudioDir(): String = dir("audio_temp")

    /** Synthesized character voice kept between plays. */
    @JvmStatic
    fun voiceCacheDir(): String = dir("voice_cache")

    private fun dir(name: String): String {
        val dir = File(AppGlobals.context.cacheDir, name)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    /** A new, not yet existing file for a camera photo or a crop result. */
    @JvmStatic
    fun createPhotoFile(): File = File(tempImageDir(), "IMG_" + System.currentTimeMillis() + ".jpg")

    /** A content Uri for [file] that another app (camera, cropper) may write to. */
    @JvmStatic
    fun uriForFile(file: File?): Uri =
        FileProvider.getUriForFile(AppGlobals.context, authority, requireNotNull(file) { "no file for the Uri" })

    /** True when [path] names an existing file. */
    @JvmStatic
    fun exists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).isFile

    /** Deletes [file] if it exists. */
    @JvmStatic
    fun delete(file: File?) {
        if (file != null && file.exists()) file.delete()
    }

    /** Deletes every file in the folder [path], leaving the folder itself. */
    @JvmStatic
    fun clearDir(path: String?) {
        if (path == null) return
        File(path).listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * Copies the image the album picker returned as [uri] into the temporary image folder, so it
     * can be uploaded like a camera photo. Null when there is no Uri or it cannot be read.
     */
    @JvmStatic
    fun albumImageFile(context: Context, uri: Uri?): File? {
        if (uri == null) return null
        val file = File(tempImageDir(), "album_" + System.currentTimeMillis() + ".jpg")
        return try {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> FileOutputStream(file).use { source.copyTo(it) } }
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: SecurityException) {
            e.printStackTrace()
            null
        }
    }
}
