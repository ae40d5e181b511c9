/*
 * Builds a database row from a chat message by copying its fields one by one, with one mapper for
 * character chats and one for plot chats. The two rows differ in two ways: only the plot row keeps
 * plots_id, and only the character row keeps the assistant video and daily report JSON. A new
 * ChatBean field is stored only once it is copied in the matching mapper.
 */
package app.chat

import xyz.valsazo.gptx.db.bean.ChatHistory
import xyz.valsazo.gptx.db.bean.PlotsChatHistory

/**
 * Turns a chat message into the row that stores it: [ChatHistory] for a character chat,
 * [PlotsChatHistory] for a plot chat. Display-only state (type, animation, time label) is not
 * stored.
 */
object ChatHistoryMapper {

    /**
     * plots_id is not copied here, so a plot message mapped through this method loses its plot
     * link.
     */
    @JvmStatic
    fun toChatHistory(message: ChatBean): ChatHistory = ChatHistory(
        id = message.id,
        uuid = message.uuid,
        related_uuid = message.related_uuid,
        user_id = message.user_id,
        msg_direction = message.msg_direction,
        content = message.content,
        timestamp = message.timestamp,
        character_id = message.character_id,
        read_status = message.read_status,
        audio_url = message.audio_url,
        audio_duration = message.audio_duration,
        text_audio_url = message.text_audio_url,
        img_id = message.img_id,
        img_url = message.img_url,
        img_price = message.img_price,
        img_hidden = message.img_hidden,
        img_job_id = message.img_job_id,
        server_message_id = message.server_message_id,
        like_status = message.like_status,
        assistant_video_json = message.assistant_video_json,
        assistant_daily_report_json = message.assistant_daily_report_json,
    )

    /**
     * The plot row carries plots_id but not assistant_video_json or assistant_daily_report_json,
     * so those two values are not kept for plot chats.
     */
    @JvmStatic
    fun toPlotsChatHistory(message: ChatBean): PlotsChatHistory = PlotsChatHistory(
        id = message.id,
        uuid = message.uuid,
        related_uuid = message.related_uuid,
        user_id = message.user_id,
        msg_direction = message.msg_direction,
        content = message.content,
        timestamp = message.timestamp,
        character_id = message.character_id,
        plots_id = message.plots_id,
        read_status = message.read_status,
        audio_url = message.audio_url,
        audio_duration = message.audio_duration,
        text_audio_url = message.text_audio_url,
        img_id = message.img_id,
        img_url = message.img_url,
        img_price = message.img_price,
        img_hidden = message.img_hidden,
        img_job_id = message.img_job_id,
        server_message_id = message.server_message_id,
        like_status = message.like_status,
    )
}
