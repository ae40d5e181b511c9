/*
 * A click callback whose behavior is fixed by pid: 0 does nothing, 1 clears content through
 * ContentDeleteHelper, 2 finishes the tracked current activity, and any other value builds a
 * SwitchMainFragmentEvent with 4 and passes it on.
 */
package app.chat.prompt

import android.widget.TextView

import app.lifecycle2.ActivityTracker
import utils.ContentDeleteHelper

import xyz.valsazo.gptx.model.event.SwitchMainFragmentEvent
import xyz.valsazo.gptx.widgets.CXCBalanceView

class ViewActionHandler(
    private val pid: Int
) : (Any) -> Unit {
    override fun invoke(view: Any) {
        when (pid) {
            0 -> return
            1 -> {
                (view as TextView)
                ContentDeleteHelper.clearContent()
            }
            2 -> {
                // Both the tracker entry and the referenced activity may be null; either case
                // leaves nothing to finish.
                val activityOrNull = ActivityTracker.currentActivity?.get()
                activityOrNull?.finish()
            }
            else -> {
                (view as CXCBalanceView)
                val dataObject = SwitchMainFragmentEvent(4)
                val eventBus = cp.e_2.b()
                eventBus.f(dataObject)
            }
        }
    }
}
