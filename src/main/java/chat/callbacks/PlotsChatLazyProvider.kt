package chat.callbacks

import androidx.recyclerview.widget.LinearLayoutManager
import chat.ui.ChatMessageAdapter
import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatRoomActivity

class PlotsChatLazyProvider(
    private val activity: PlotsChatRoomActivity,
    private val kind: Int
) : Function0<Any> {

    /**
     * Kind 0 gets an adapter over the activity's messages list. Any other kind gets a
     * LinearLayoutManager.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> ChatMessageAdapter(activity.messages as ArrayList<Any>)
            else -> LinearLayoutManager(activity)
        }
    }
}
