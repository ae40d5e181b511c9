package common

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the user lets the app post notifications (the system's per-app switch). */
class NotificationSettings(private val context: Context) {

    fun areEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
