/*
 * Handles a broadcast whose extras each hold a ComponentName. For each one with a non-empty
 * package name, it logs an "invite_send_invite_success" analytics event. The event carries the
 * normalized package name under "which".
 */
package xyz.valsazo.gptx.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.analytics.AnalyticsEvent
import app.util.Analytics
import java.util.Locale
import java.util.Objects

open class ShareAppReceiver : BroadcastReceiver() {
    /**
     * final, so subclasses keep this handling.
     */
    final override fun onReceive(context: Context?, intent: Intent?) {

        try {
            // A null intent, null extras or an extra that is not a ComponentName throws. The catch
            // below prints the error, and no key after that one is logged.
            val bundle = intent!!.extras
            Objects.requireNonNull(bundle)
            for (key in bundle!!.keySet()) {
                val cn: ComponentName = intent.extras!!.get(key) as ComponentName
                val platformPackage: String = cn.packageName
                if (!TextUtils.isEmpty(platformPackage)) {
                    // Lower-cased with dots turned into underscores, so "com.example.app" becomes
                    // "com_example_app".
                    val platform: String = platformPackage.lowercase(Locale.getDefault())
                        .replace(".", "_")

                    // A new event and Bundle are built for each key, so every logged event carries
                    // only its own platform.
                    val sendSharedAppSuccess = AnalyticsEvent("invite_send_invite_success")
                    val sendSharedAppSuccessB =  Bundle()
                    sendSharedAppSuccessB.putString("which", platform)
                    sendSharedAppSuccess.bundle = sendSharedAppSuccessB
                    Analytics.logEvent(
                        sendSharedAppSuccess
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
