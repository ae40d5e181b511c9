package assetsui

import android.app.Activity
import android.view.View
import org.greenrobot.eventbus.EventBus
import xyz.valsazo.gptx.model.event.SwitchMainFragmentEvent

/**
 * The assets screen's referral row: CXC is earned by inviting, so it goes back to the main screen
 * on its team tab (where the invite code is) and closes the assets screen.
 */
object SwitchMainTabClick : (View) -> Unit {

    override fun invoke(view: View) {
        EventBus.getDefault().post(SwitchMainFragmentEvent(SwitchMainFragmentEvent.FRAGMENT_TEAM))
        (view.context as? Activity)?.finish()
    }
}
