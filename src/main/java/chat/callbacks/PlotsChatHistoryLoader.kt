package chat.callbacks

import android.text.TextUtils
import app.chat.ChatBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatRoomActivity

class PlotsChatHistoryLoader(private val activity: PlotsChatRoomActivity) {

    /**
     * Rebuilds the chat list from scratch. It clears it, adds three header messages from the plot
     * card, then appends stored history. Only the final notification is switched to the main
     * thread.
     */
    suspend fun load() {
        activity.messages.clear()

        val characterId = activity.characterId
        val plotsId = activity.plotsCardId
        val plotsCard = activity.plotsCard
        val plotName = plotsCard?.plotName ?: ""
        val plotNameMessage = PlotsChatPresenter.createChatMessage(characterId, plotsId, plotName)
        plotNameMessage.msgType = 7

        val descriptionCard = activity.plotsCard
        val plotDescription = descriptionCard?.plotDescription ?: ""
        val descriptionMessage = PlotsChatPresenter.createChatMessage(characterId, plotsId, plotDescription)
        descriptionMessage.msgType = 8

        val prologueCard = activity.plotsCard
        val characterPrologue = prologueCard?.characterPrologue ?: ""
        val prologueMessage = PlotsChatPresenter.createChatMessage(characterId, plotsId, characterPrologue)
        prologueMessage.animated = 2
        prologueMessage.msgType = 1

        // The header order is fixed: plot name (type 7), description (type 8), then the prologue
        // (type 1). History always follows these three messages.
        activity.messages.add(plotNameMessage)
        activity.messages.add(descriptionMessage)
        activity.messages.add(prologueMessage)

        val presenter = activity.presenter as PlotsChatPresenter
        val histories = presenter.chatHistoryDao().queryAllChatHistory(characterId, plotsId)
        val loaded = ArrayList<ChatBean>()
        val size = histories.size
        // Starting at 0 means the first direction-0 message always shows its time when its
        // timestamp is more than 15 minutes past 0.
        var lastTime: Long = 0
        for (i in 0..<size) {
            val history = histories[i]
            val message = ChatBean(
                history.id, history.uuid, history.related_uuid, history.user_id,
                history.msg_direction, history.content, history.timestamp,
                history.character_id, history.plots_id, history.read_status,
                history.audio_url, history.audio_duration, history.text_audio_url,
                history.img_id, history.img_url, history.img_price,
                history.img_hidden, history.img_job_id, history.server_message_id,
                history.like_status
            )
            loaded.add(message)
            // Only direction-0 messages are typed by their content. Audio takes priority over
            // image, so a message with both becomes type 3. Every other direction becomes type 1.
            if (message.msgDirection == 0) {
                if (!TextUtils.isEmpty(message.audioUrl)) {
                    message.msgType = 3
                } else if (!TextUtils.isEmpty(message.imgUrl)) {
                    message.msgType = 6
                } else {
                    message.msgType = 0
                }
                // Show the time when more than 15 minutes passed since the previous message
                if (message.timestamp - lastTime > 15 * 60 * 1000L) {
                    message.isShowChatTime = true
                } else {
                    message.isShowChatTime = false
                }
            } else {
                message.msgType = 1
            }
            // This advances on every message, including direction 1, so the gap is measured from
            // the previous message of either side. For example, a reply at 10:00 followed by a
            // direction-0 message at 10:20 is a 20-minute gap, so the time is shown.
            lastTime = message.timestamp
        }

        // The list always holds the three header messages here, so it is never empty when
        // lastMessageTime is read from it.
        activity.messages.addAll(loaded)
        (activity.presenter as PlotsChatPresenter).lastMessageTime =
            activity.messages.last().timestamp

        withContext(Dispatchers.Main) {
            activity.onChatHistoryLoaded()
        }
    }
}
