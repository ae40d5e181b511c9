/*
 * Holds one chat message record as a mutable data class, with text, audio, image and status
 * fields, each defaulted so a record can be built empty and filled in later.
 */
package xyz.valsazo.gptx.db.bean

/**
 * Equality, hashing and copy() cover all twenty fields, including id; img_job_id alone defaults to
 * -1 while the other Int fields default to 0.
 */
data class PlotsChatHistory(
    var id:Int = 0,
    var uuid: String = "",
    var related_uuid:String = "",
    var user_id:String = "",
    var msg_direction:Int = 0,
    var content:String = "",
    var timestamp: Long = 0L,
    var character_id:Int = 0,
    var plots_id:String = "",
    var read_status:Int = 0,
    var audio_url:String = "",
    var audio_duration:Int = 0,
    var text_audio_url:String = "",
    var img_id: Int = 0,
    var img_url: String = "",
    var img_price: Int = 0,
    var img_hidden: Int = 0,
    var img_job_id:Int = -1,
    var server_message_id:String = "",
    var like_status:Int = 0,
)
