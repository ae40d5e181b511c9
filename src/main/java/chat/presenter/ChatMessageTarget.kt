package chat.presenter

/**
 * The message a long-press menu (ChatPopup's copy/share) or the share dialog acts on: the screen
 * that holds the message list and the message's position in it. kind tells the screen apart, so
 * the handlers know what to cast host to: 0 the chat room, 1 text-to-image, 2 the plots chat.
 */
class ChatMessageTarget(
    val host: Any,
    val position: Int,
    val kind: Int,
)
