package actions

import android.view.View
import databinding.SettingBinding
import xyz.valsazo.gptx.mvp.setting.SettingActivity

/**
 * Taps on a screen's view, by [kind]. Kind 8 is the settings screen's version icon (listened to
 * only in the test environment): it shows the debug row, which the screen hides at start.
 */
class ActivityAction(val activity: SettingActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            8 -> (activity.binding as SettingBinding).lnDebug.visibility = View.VISIBLE
            else -> {}
        }
    }
}
