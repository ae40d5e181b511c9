package chat.presenter

/** An answer receiver that tells which screen it serves (the chat room's callback is kind 0). */
interface AnswerHandler : NewChatPresenter {
    val kind: Int
}
