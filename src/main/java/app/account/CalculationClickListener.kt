/*
 * Handles taps on the calculation card. Kinds 0, 1 and 2 switch the card to the tab with the same
 * index. Any other kind copies one string resource to the clipboard and confirms with a success
 * toast.
 */
package app.account

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import app.util.ToastUtils
import app.lifecycle2.ActivityTracker
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.main.account.CAICalculationView
import app.util.ResUtils

class CalculationClickListener(private val view: CAICalculationView, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(viewIn: View) {
        when (kind) {
            0 -> {
                view.selectTab(0)
            }

            1 -> {
                view.selectTab(1)
            }

            2 -> {
                view.selectTab(2)
            }

            else -> {
                // The clipboard service comes from the activity that ActivityTracker holds as
                // current, not from the card's own context.
                val text = ResUtils.getString(view, R.string.s_active_points_step2_bold)
                (ActivityTracker.currentActivity?.get()?.getSystemService("clipboard") as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText("text/plain", text)
                )
                val msg = ResUtils.getString(view, R.string.s_copy_success)
                ToastUtils.showIconToast(view.context, R.drawable.shape_toast_bg_success, 0, msg)
            }
        }
    }
}
