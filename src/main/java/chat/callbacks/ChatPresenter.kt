package chat.callbacks

import app.base.BaseView

/**
 * The plots chat room (PlotsChatRoomActivity) as its presenter, PlotsChatPresenter, sees it. The
 * presenter's observers cast the view back to the room to report results.
 */
interface ChatPresenter : BaseView
