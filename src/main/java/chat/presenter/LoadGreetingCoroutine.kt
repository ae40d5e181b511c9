/*
 * Rebuilds the chat room's message list. It first loads the character's saved history. If there is
 * none, it seeds the list with the character's text greeting and, optionally, an image greeting,
 * and saves each one. lastSentTime becomes the last saved message's timestamp, or the current time
 * when the chat was just seeded. Loading runs on the caller's dispatcher; only the adapter update
 * switches to the main thread.
 */
package chat.presenter

import android.text.TextUtils
import app.chat.ChatBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity

internal suspend fun loadGreetingCoroutine(activity: ChatRoomActivity) {
    // The list is cleared first so that a reload does not append the history twice.
    activity.messages.clear()
    val messages = activity.messages
    messages.addAll((activity.presenter as ChatPresenter).loadChatHistory(activity.characterId))
    if (messages.isNotEmpty()) {
        (activity.presenter as ChatPresenter).lastSentTime =
            (messages.last() as ChatBean).timestamp
    } else {
        // No history yet: seed the chat with the character's greetings
        val greeting = activity.character?.greeting ?: ""
        // An empty or missing greeting adds no text message.
        if (greeting.length > 0) {
            // The greeting is the character's own message (direction 1), made by the companion's
            // createUserMessage; the presenter's instance one makes the user's (direction 0).
            val chatBean = ChatPresenter.createUserMessage(activity.characterId, greeting)
            chatBean.animated = 2
            chatBean.msgType = 1
            chatBean.relatedUuid = ""
            messages.add(chatBean)
            (activity.presenter as ChatPresenter).saveChatHistory(chatBean)
        }
        val character = activity.character
        // The image greeting is added only when chatImg is 1 and imgGreeting is non-empty. It
        // reuses the greeting text and sets message type 4 with the image URL.
        if (character != null && character.chatImg == 1 && !TextUtils.isEmpty(character.imgGreeting)) {
            val chatBean = ChatPresenter.createUserMessage(
                activity.characterId,
                activity.character?.greeting ?: "",
            )
            chatBean.relatedUuid = ""
            chatBean.animated = 2
            chatBean.msgType = 4
            chatBean.imgUrl = activity.character?.imgGreeting ?: ""
            messages.add(chatBean)
            (activity.presenter as ChatPresenter).saveChatHistory(chatBean)
        }
        (activity.presenter as ChatPresenter).lastSentTime = System.currentTimeMillis()
    }
    // The adapter and scrolling must be touched on the main thread.
    withContext(Dispatchers.Main) {
        notificationCoroutine(activity)
    }
}
