/*
 * Holds one chat message row as mutable fields, each with a default, so an instance can be built
 * empty and filled field by field.
 */
package xyz.valsazo.gptx.db.bean

/**
 * As a data class, equality and copy cover every field, id included. Only img_job_id defaults to
 * -1; the rest default to 0 or empty.
 */
data class ChatHistory(
    var id: Int = 0,
    var uuid: String = "",
    var related_uuid: String = "",
    var user_id: String = "",
    var msg_direction: Int = 0,
    var content: String = "",
    var timestamp: Long = 0,
    var character_id: Int = 0,
    var read_status: Int = 0,
    var audio_url: String = "",
    var audio_duration: Int = 0,
    var text_audio_url: String = "",
    var img_id: Int = 0,
    var img_url: String = "",
    var img_price: Int = 0,
    var img_hidden: Int = 0,
    var img_job_id: Int= -1,
    var server_message_id: String = "",
    var like_status: Int = 0,
    var assistant_video_json: String = "",
    var assistant_daily_report_json: String = "",
)
