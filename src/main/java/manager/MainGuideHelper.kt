package manager

import android.view.View
import org.greenrobot.eventbus.EventBus
import step.StepState
import xyz.valsazo.gptx.model.event.MainNewUserGuideDismissEvent

/**
 * State of the main screen's new-user guide: the five tab icons its steps highlight, and whether
 * it is on screen. When the guide ends, MainNewUserGuideDismissEvent lets the startup popups go on.
 */
class MainGuideHelper : StepState.Callback {

    var firstTabView: View? = null
    var secondTabView: View? = null
    var thirdTabView: View? = null
    var fourthTabView: View? = null
    var fifthTabView: View? = null

    var isShowing: Boolean = false

    override fun onFinish(state: StepState) {
        isShowing = false
        EventBus.getDefault().post(MainNewUserGuideDismissEvent())
    }
}
