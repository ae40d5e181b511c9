package message

/**
 * What a chat message carries besides its text: type 3 is a voice message (audioPath, duration in
 * seconds), type 6 an image (imagePath); 0 is plain text.
 */
data class VoiceMessage(
    var type: Int = 0,
    var audioPath: String = "",
    var duration: Int = 0,
    var imagePath: String = "",
) {
    /** An image message: the picture at [imagePath] (type 6). */
    constructor(imagePath: String) : this(6, "", 0, imagePath)

    /** Same as duration. */
    var audioDuration: Int
        get() = duration
        set(value) {
            duration = value
        }
}
