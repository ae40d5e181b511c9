package app.util

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.FileProvider
import app.lifecycle2.ActivityTracker
import app.media.UserDataCache
import java.io.File

/**
 * Sharing through the Android share sheet.
 */
object ShareUtils {
    /** Shares the image file at [path] (a PNG or JPEG the app wrote); a missing file shares nothing. */
    @JvmStatic
    fun shareImage(activity: Activity?, path: String) {
        val file = File(path)
        if (!file.isFile) return
        val context = activity ?: ResUtils.appContext
        val uri = FileProvider.getUriForFile(context, fileProviderAuthority(context), file)
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        start(context, Intent.createChooser(send, null))
    }

    /** Shares the app's name and store link as text. */
    @JvmStatic
    fun shareApp() {
        val context = currentContext()
        start(context, Intent.createChooser(textIntent(appName(context) + " " + storeLink(context)), null))
    }

    /**
     * Shares an invitation: the store link and the user's invite code. The app the user picks is
     * reported to ShareAppReceiver, which logs the successful invite.
     */
    @JvmStatic
    fun shareInvite() {
        val context = currentContext()
        val inviteCode = UserDataCache.userHolder.userProfile?.inviteCode.orEmpty()
        val text = buildString {
            append(appName(context)).append(' ').append(storeLink(context))
            if (inviteCode.isNotEmpty()) append("\nInvite code: ").append(inviteCode)
        }
        if (Build.VERSION.SDK_INT < 22) {
            start(context, Intent.createChooser(textIntent(text), null))
            return
        }
        val chosen = Intent().setClassName(context, "xyz.valsazo.gptx.receiver.ShareAppReceiver")
        // The system fills the chosen app into this intent, so it must stay mutable.
        val mutable = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
        val callback = PendingIntent.getBroadcast(
            context, 0, chosen, PendingIntent.FLAG_UPDATE_CURRENT or mutable
        )
        start(context, Intent.createChooser(textIntent(text), null, callback.intentSender))
    }

    // The FileProvider declared in the manifest, which hands shared files to other apps.
    private fun fileProviderAuthority(context: Context): String = context.packageName + ".fileprovider"

    private fun storeLink(context: Context): String =
        "https://play.google.com/store/apps/details?id=" + context.packageName

    private fun textIntent(text: String): Intent =
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)

    private fun appName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    private fun currentContext(): Context = ActivityTracker.currentActivity?.get() ?: ResUtils.appContext

    private fun start(context: Context, chooser: Intent) {
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
