package app.chat

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * chat message info
 */
@Entity(tableName = "chat")
data class ChatBean(
    @PrimaryKey(autoGenerate = true) val id: Int = 0, // auto-generated id
    var uuid: String = "",
    var related_uuid: String = "",
    var user_id: String = "",
    var msg_direction: Int = 0,
    var content: String = "", // message content
    var timestamp: Long = 0,
    var character_id: Int = 0, // character id
    var plots_id: String = "", // plot id
    var read_status: Int = 0,
    var audio_url: String = "", // audio url
    var audio_duration: Int = 0, // audio duration
    var text_audio_url: String = "",
    var img_id: Int = 0,
    var img_url: String = "",
    var img_price: Int = 0,
    var img_hidden: Int = 0,
    var img_job_id: Int = -1,
    var server_message_id: String = "",
    var like_status: Int = 0,
    val assistant_video_json: String = "",
    val assistant_daily_report_json: String = "",
    var msg_type: Int = 0,
    var animated: Int = 2,
    val answer_status: Int = 0,
    @Ignore
    var is_show_chat_time: Boolean = false,
    @Ignore
    val unread_count: Int = 0,
)
