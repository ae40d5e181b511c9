package app.viewbinding

/** DiggingActivity's name for the digging screen's binding (see ChatPresenter). */
typealias ActivityDiggingBinding = ChatPresenter
