package xyz.valsazo.gptx.push

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import android.os.BaseBundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.media.AppUpdateHelper
import app.media.UserDataCache
import chat.callbacks.GlobalEventObserver
import store.IdWrapper
import u.b_2

class GoogleFcmService : FirebaseMessagingService() {

    private val autonomousReplyEvent = "Character_Autonomous_Reply"
    private val reviewPassEvent = "Mine_Character_Review_Pass"
    private val reviewRejectEvent = "Mine_Character_Review_Reject"

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // When the data map is not built yet, it is rebuilt from the extras. Only String values
        // are kept, and FCM's own keys (google.*, gcm.*, from, message_type, collapse_key) are
        // dropped.
        if (message.b == null) {
            val dataMap = b_2<String, String>()
            val extras: BaseBundle = message.a
            for (key in extras.keySet()) {
                val value = extras.get(key)
                if (value is String) {
                    val s = key
                    if (!s.startsWith("google.") && !s.startsWith("gcm.") && !s.equals("from") && !s.equals(
                            "message_type"
                        ) && !s.equals("collapse_key")
                    ) {
                        dataMap.put(s, value)
                    }
                }
            }
            message.b = dataMap
        }
        // A missing event_type becomes "", which matches no branch, so the message is ignored.
        val eventType = message.b.getOrDefault("event_type", null) as String? ?: ""
        // Review pass and review reject trigger the same refresh. Any other event type besides
        // autonomous reply does nothing.
        if (eventType == reviewPassEvent || eventType == reviewRejectEvent) {
            RequestManager.api().getMineCharacterListCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GlobalEventObserver(4))
        } else if (eventType == autonomousReplyEvent) {
            RequestManager.api().getUserUnreadMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GlobalEventObserver(3))
        }
    }

    /**
     * The token is always stored, but it is uploaded only while a user is logged in.
     */
    override fun onNewToken(token: String) {
        IdWrapper.fcmToken = token
        if (UserDataCache.userHolder.isLoggedIn()) {
            AppUpdateHelper.uploadFcmToken(token)
        }
    }
}
