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
    var answer_status: Int = 0,
    @Ignore
    var is_show_chat_time: Boolean = false,
    @Ignore
    val unread_count: Int = 0,
) {

    // The screens, holders and presenters name the columns in camel case; these read and write
    // the same fields.
    var relatedUuid: String
        get() = related_uuid
        set(value) {
            related_uuid = value
        }
    var userId: String
        get() = user_id
        set(value) {
            user_id = value
        }
    var msgDirection: Int
        get() = msg_direction
        set(value) {
            msg_direction = value
        }
    var characterId: Int
        get() = character_id
        set(value) {
            character_id = value
        }
    var plotsId: String
        get() = plots_id
        set(value) {
            plots_id = value
        }
    var readStatus: Int
        get() = read_status
        set(value) {
            read_status = value
        }
    var audioUrl: String
        get() = audio_url
        set(value) {
            audio_url = value
        }
    var audioDuration: Int
        get() = audio_duration
        set(value) {
            audio_duration = value
        }
    var textAudioUrl: String
        get() = text_audio_url
        set(value) {
            text_audio_url = value
        }
    var imgId: Int
        get() = img_id
        set(value) {
            img_id = value
        }
    var imgUrl: String
        get() = img_url
        set(value) {
            img_url = value
        }
    var imgPrice: Int
        get() = img_price
        set(value) {
            img_price = value
        }
    var imgHidden: Int
        get() = img_hidden
        set(value) {
            img_hidden = value
        }
    var imgJobId: Int
        get() = img_job_id
        set(value) {
            img_job_id = value
        }
    var serverMessageId: String
        get() = server_message_id
        set(value) {
            server_message_id = value
        }
    var likeStatus: Int
        get() = like_status
        set(value) {
            like_status = value
        }
    var msgType: Int
        get() = msg_type
        set(value) {
            msg_type = value
        }
    var isShowChatTime: Boolean
        get() = is_show_chat_time
        set(value) {
            is_show_chat_time = value
        }
    val assistantVideoJson: String
        get() = assistant_video_json
    val assistantDailyReportJson: String
        get() = assistant_daily_report_json
    /**
     * The plots room's name for [animated]: 0 while the answer is still to be typed out, 2 once it
     * is shown whole (the answer rows read animated).
     */
    var answerStatus: Int
        get() = animated
        set(value) {
            animated = value
        }
    val unreadCount: Int
        get() = unread_count

    // The input bar's click handler (ChatInputClickHandler) builds the text-to-image room's rows
    // under these names: type is msgType, audioPath audioUrl, messageId the uuid, replyToId the
    // related uuid, and sender (2 for the picture's placeholder) is animated, 2 showing it whole.
    var type: Int
        get() = msgType
        set(value) {
            msgType = value
        }
    var audioPath: String
        get() = audioUrl
        set(value) {
            audioUrl = value
        }
    val messageId: String
        get() = uuid
    var replyToId: String
        get() = relatedUuid
        set(value) {
            relatedUuid = value
        }
    var sender: Int
        get() = animated
        set(value) {
            animated = value
        }
}
