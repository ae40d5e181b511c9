/*
 * Loads a character's chat history into the activity's message list. When there is none, it seeds
 * the list with a text greeting and an image greeting and saves both. It then records the last
 * sent time on the presenter and runs LoadHistoryCoroutine on the main dispatcher to fill the
 * adapter.
 */
package app.chat.text2img

import chat.presenter.ChatPresenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.chat.ChatBean

import xyz.valsazo.gptx.mvp.chat.text2Img.Text2ImgActivity

class InitGreetingCoroutine(private val activity: Text2ImgActivity) {

    suspend fun run() {
        val presenter = activity.presenter as ChatPresenter

        val messages = activity.messages

        // Clearing first keeps repeated runs from duplicating history.
        messages.clear()
        messages.addAll(presenter.loadChatHistory(activity.characterId))

        if (messages.isNotEmpty()) {
            presenter.lastSentTime = (messages.last() as ChatBean).timestamp
        } else {
            // A null character yields empty greeting text and an empty image URL.
            val character = activity.character
            val greetingMsg = character?.greeting.orEmpty()
            val characterId = activity.characterId

            // The greetings are the character's messages (direction 1): the companion's
            // createUserMessage, not the presenter's, which makes the user's.
            val textMessage = ChatPresenter.createUserMessage(
                characterId,
                greetingMsg
            ).apply {
                animated = 2
                msgType = 1
                relatedUuid = ""
                messages.add(this)
                presenter.saveChatHistory(this)
            }

            ChatPresenter.createUserMessage(
                characterId,
                character?.greeting.orEmpty()
            ).apply {
                relatedUuid = ""
                animated = 2
                msgType = 4
                imgUrl = character?.imgGreeting.orEmpty()
                messages.add(this)
                presenter.saveChatHistory(this)
            }

            // The time comes from the text greeting, not the image one added after it.
            presenter.lastSentTime = textMessage.timestamp
        }

        // The adapter is touched only after switching to Main.
        withContext(Dispatchers.Main) {
            LoadHistoryCoroutine(activity).run()
        }
    }
}
