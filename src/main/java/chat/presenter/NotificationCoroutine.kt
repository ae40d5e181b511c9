/*
 * Pushes the activity's messages to its adapter, scrolls to the newest message, and then posts a
 * RequestNotificationEvent on the default EventBus. It touches views, so it must run on the main
 * thread.
 */
package chat.presenter

import org.greenrobot.eventbus.EventBus
import xyz.valsazo.gptx.model.event.RequestNotificationEvent
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity

internal fun notificationCoroutine(activity: ChatRoomActivity) {
    activity.adapter.setData(activity.messages as List<Any>)
    ChatRoomActivity.scrollToBottom(activity)
    EventBus.getDefault().post(RequestNotificationEvent())
}
