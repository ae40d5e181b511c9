package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.lifecycle2.ActivityTracker

/**
 * Links, system screens, camera/gallery/crop intents, runtime permissions, the keyboard, the
 * clipboard, the screen and the vibrator.
 */
object SystemUtils {

    /**
     * Opens [url] in whatever app handles it (browser, Telegram, Discord…). Started from the
     * current activity when there is one, else as a new task; a null or blank url, or one that
     * nothing can open, does nothing.
     */
    @JvmStatic
    fun openUrl(url: String?) {
        if (url.isNullOrBlank()) return
        startFromCurrent(Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())))
    }

    /** The system camera, saving the photo to [outputUri]. */
    @JvmStatic
    fun cameraIntent(outputUri: Uri?): Intent =
        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

    /** The gallery, to pick one image; the pick comes back as the result's data Uri. */
    @JvmStatic
    fun pickImageIntent(): Intent =
        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")

    /**
     * The system crop screen for a square crop of [source], written as a JPEG to [output]. Before
     * Android 11 the crop app gets a grant on [output] (see [grantUriPermission]).
     */
    @JvmStatic
    fun cropIntent(source: Uri?, output: Uri?): Intent {
        val intent = Intent("com.android.camera.action.CROP")
            .setDataAndType(source, "image/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            .putExtra("crop", "true")
            .putExtra("aspectX", 1)
            .putExtra("aspectY", 1)
            .putExtra("scale", true)
            .putExtra("return-data", false)
            .putExtra("outputFormat", "JPEG")
        if (output != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            grantUriPermission(intent, output)
        }
        return intent.putExtra(MediaStore.EXTRA_OUTPUT, output)
    }

    /** Lets every app that can handle [intent] read and write [uri]. */
    @JvmStatic
    fun grantUriPermission(intent: Intent, uri: Uri?) {
        if (uri == null) return
        val context = ResUtils.appContext
        val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        @Suppress("DEPRECATION")
        val handlers = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (info in handlers) {
            context.grantUriPermission(info.activityInfo.packageName, uri, flags)
        }
    }

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Asks for [permissions]; the answer comes to the activity's onRequestPermissionsResult with [requestCode]. */
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    /** The app's notification settings (Android 8 and up), else its app details screen. */
    @JvmStatic
    fun openNotificationSettings() {
        val packageName = ResUtils.appContext.packageName
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else {
            appDetailsIntent(packageName)
        }
        startFromCurrent(intent)
    }

    /** The app's details screen in system settings, where permissions can be switched on. */
    @JvmStatic
    fun openAppSettings() {
        startFromCurrent(appDetailsIntent(ResUtils.appContext.packageName))
    }

    /** Closes the soft keyboard that [view] (or else the activity's focused view) has open. */
    @JvmStatic
    fun hideKeyboard(activity: Activity?, view: View?) {
        val token = view?.windowToken ?: activity?.currentFocus?.windowToken ?: return
        val context = activity ?: view?.context ?: return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(token, 0)
    }

    @JvmStatic
    fun hideKeyboard(view: View?) {
        hideKeyboard(null, view)
    }

    /** The display's height in pixels. */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The clipboard's first item as text, "" when the clipboard is empty. */
    @JvmStatic
    fun getClipboardText(): String {
        val clipboard = ResUtils.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip ?: return ""
        if (clip.itemCount == 0) return ""
        return clip.getItemAt(0).coerceToText(ResUtils.appContext)?.toString() ?: ""
    }

    /** One short buzz, e.g. when a reward lands. */
    @JvmStatic
    fun vibrate() {
        val vibrator = vibrator() ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(VIBRATE_MILLIS)
        }
    }

    /**
     * A light tick repeated while an answer types itself out; it runs until the vibrator is
     * cancelled, which the typing handler does when the text is complete.
     */
    @JvmStatic
    fun startTypingVibration() {
        val vibrator = vibrator() ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(TYPING_PATTERN, 0))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(TYPING_PATTERN, 0)
        }
    }

    private const val VIBRATE_MILLIS = 80L

    // Off 0 ms, on 10 ms, off 90 ms, repeated from the start: a tick every 100 ms.
    private val TYPING_PATTERN = longArrayOf(0L, 10L, 90L)

    private fun vibrator(): Vibrator? {
        val context = ActivityTracker.currentActivity?.get() ?: ResUtils.appContext
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        return vibrator?.takeIf { it.hasVibrator() }
    }

    private fun appDetailsIntent(packageName: String): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))

    private fun startFromCurrent(intent: Intent) {
        val activity = ActivityTracker.currentActivity?.get()
        try {
            if (activity != null && !activity.isFinishing) {
                activity.startActivity(intent)
            } else {
                ResUtils.appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
