package chat.callbacks

import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatRoomActivity

/**
 * Hands the plots chat room to the views it opens: the guided-rounds bar (as its guide listener)
 * and the room's top menu popup, which read [activity] back.
 */
class ChatCallback(val activity: PlotsChatRoomActivity) : PlotsGuideListener
