package chat.presenter

import app.chat2.ResponseListener

/** The answer receiver as the stream's main-thread tasks (ChatResponseTask, DismissTask) call it. */
interface NewChatPresenter : ResponseListener
