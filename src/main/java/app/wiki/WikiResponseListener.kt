package app.wiki

import chat.presenter.AnswerHandler
import chat.presenter.ChatListPresenter

/**
 * The callback that ChatStream.send takes for one streamed answer. Every main-thread task of the
 * stream casts it to the receiver type it knows, so it is all of them.
 */
interface WikiResponseListener : AnswerHandler, ChatListPresenter
