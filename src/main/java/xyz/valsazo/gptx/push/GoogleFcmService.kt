/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message is routed by its "event_type"
 * data value: a character review result refetches the mine red count, and an autonomous reply
 * refetches unread chat messages. Both requests run on the io scheduler and hand their result to a
 * GlobalEventObserver on the main thread. A new token is stored, and it is uploaded only when a
 * user is logged in.
 */
package xyz.valsazo.gptx.push

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.media.AppUpdateHelper
import app.media.UserDataCache
import chat.callbacks.GlobalEventObserver
import push.IdWrapper

class GoogleFcmService : FirebaseMessagingService() {

    /**
     * These strings are matched exactly against the message's event_type value.
     */
    private val autonomousReplyEvent = "Character_Autonomous_Reply"
    private val reviewPassEvent = "Mine_Character_Review_Pass"
    private val reviewRejectEvent = "Mine_Character_Review_Reject"

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // A missing event_type becomes "", which matches no event, so no request is made.
        val eventType = message.data.getOrDefault("event_type", null) as String? ?: ""
        if (eventType == reviewPassEvent || eventType == reviewRejectEvent) {
            // Both the review pass and review reject events lead to the same red count request.
            RequestManager.api().getMineRedCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GlobalEventObserver(4))
        } else if (eventType == autonomousReplyEvent) {
            // Any other event_type is ignored.
            RequestManager.api().getUnreadChatMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GlobalEventObserver(3))
        }
    }

    override fun onNewToken(token: String) {
        // The token is always kept in IdWrapper, even while logged out, but it is uploaded only
        // for a logged-in user.
        IdWrapper.fcmToken = token
        if (UserDataCache.userHolder.isLoggedIn()) {
            AppUpdateHelper.uploadFcmToken(token)
        }
    }
}
