package notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the app may post notifications (the system switch and, from Android 13, the permission). */
class NotificationAccess(private val context: Context) {
    fun isEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
