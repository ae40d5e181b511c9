package chat.presenter

/** An answer receiver that also takes a bare result code; -1 means the chunk could not be read. */
interface ChatListPresenter : NewChatPresenter {
    fun onResult(code: Int) {
        onError(code)
    }
}
