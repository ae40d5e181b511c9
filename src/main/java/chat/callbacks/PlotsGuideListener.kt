package chat.callbacks

/**
 * Receives the guided-rounds bar's steps in the plots chat room (see ChatCallback).
 */
interface PlotsGuideListener
