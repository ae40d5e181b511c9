/*
 * Routes taps on the free-CXC claim screen by the action type fixed at construction: types 0, 1
 * and 2 go through onTextClick, which opens the digging screen, logs an event and shows a rate-us
 * dialog, or opens the Plus subscription page. Any other type opens the CXC detail screen with
 * amountType 6.
 */
package app.claim

import android.content.Intent
import android.widget.TextView
import app.analytics.AnalyticsEvent
import app.crypto2.AppRouter
import app.util.Analytics
import app.ui2.RateUsDialog
import xyz.valsazo.gptx.model.SubscribeBenefitBean
import xyz.valsazo.gptx.mvp.cxc.claim.ClaimFreeCXCActivity
import xyz.valsazo.gptx.mvp.cxc.detail.CXCDetailActivity
import xyz.valsazo.gptx.mvp.digging.DiggingActivity

class ClaimActionLambda(private val activity: ClaimFreeCXCActivity, private val actionType: Int) : (Any?) -> Unit {
    fun onTextClick(view: TextView) {
        when (actionType) {
            0 -> activity.startActivity(Intent(activity, DiggingActivity::class.java))
            1 -> {
                Analytics.logEvent(AnalyticsEvent("free_cxc_tap_rate_us"))
                RateUsDialog(RateUsCallback(activity))
                    .show(activity)
            }

            else -> {
                AppRouter.openSubscribePlus(activity, "7w_cxc_per_week", SubscribeBenefitBean.TYPE_CXC_WEEK)
            }
        }
    }

    override fun invoke(view: Any?) {
        when (actionType) {
            // Types 0 to 2 need the view to be a TextView; any other object makes this cast throw
            // ClassCastException.
            0, 1, 2 -> onTextClick(view as TextView)
            else -> {
                val intent = Intent(activity, CXCDetailActivity::class.java)
                intent.putExtra("amountType", 6)
                activity.startActivity(intent)
            }
        }
    }
}
